/*
 * Runs the user actions on a feed list: opening profile, detail and image screens, liking,
 * deleting feeds, and writing, replying to or deleting comments through one shared input bar. Each
 * server action follows the same chain: Member.exist() supplies the logged-in member, the Api3
 * call runs on the io scheduler with that member's token, results return to the main thread, the
 * host's transformer is composed in, and a ResponseObserver handles the outcome. An invalid token
 * or MemberNotFoundException leads to the login chooser, a code error shows a toast, and success
 * broadcasts a SignalCenter event so the lists can update. The input bar, commit button, hud and
 * transformer come from the constructor and are shared by all methods. commentFeed or
 * replyComment(Feed, int) must run before a submit, because they show the bar and bind the commit
 * button to the matching send method.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.data.Feed;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberHandler;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.FeedCommentDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedCommentEvent;
import com.cyritro.mihuatouplus.event.FeedDeleteEvent;
import com.cyritro.mihuatouplus.event.FeedLikeEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.component.BottomDialog;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

/**
 * Holds no feed data of its own; every handler works on the Feed objects or ids the caller passes
 * in, plus the views given at construction.
 */
public class FeedHelper {

    /**
     * Result codes: fail is 0 and success is derived as one above it, so HANDLE_SUCCESS is 1.
     */
    public static final int HANDLE_FAIL = 0;
    public static final int HANDLE_SUCCESS = HANDLE_FAIL + 1;

    private KProgressHUD hud;
    private FragmentActivity context;
    private View inputLayout;
    private View commitButton;
    private EditText commentInputView;
    /**
     * Read only by hideCommentInput; while false, that method leaves the input bar as it is.
     */
    private boolean inputToggle = true;
    /**
     * Returned by bindLifeCycle and composed into every request chain after the switch back to the
     * main thread, so it wraps the final stream the observer subscribes to.
     */
    private SingleTransformer<BaseResponse, BaseResponse> transformer;

    /**
     * Only stores references. Each view and the hud is used without a null check by the methods
     * that touch it, so the callers of those methods must pass real objects.
     */
    public FeedHelper(FragmentActivity context,
                      View inputLayout,
                      EditText commentInputView,
                      View commitButton,
                      KProgressHUD hud,
                      SingleTransformer<BaseResponse, BaseResponse> transformer) {
        this.context = context;
        this.inputLayout = inputLayout;
        this.commentInputView = commentInputView;
        this.commitButton = commitButton;
        this.hud = hud;
        this.transformer = transformer;
    }
    /**
     * 此方法用于设置是否打开评论输入布局的开关
     * 默认是开着的
     */
    public void setInputLayoutToggle(boolean toggle) {
        this.inputToggle = toggle;
    }

    /**
     * Opens the login chooser and then finishes the current activity, unless it is a
     * NewMainActivity, so the main screen stays underneath while other screens close. Only the
     * like and feed-delete flows use this; the other flows call the Router directly and do not
     * finish anything.
     */
    private void goToLogin() {
        Router.goToChooseLoginActivity(getActivity());
        FragmentActivity activity = getActivity();

        if (!(activity instanceof NewMainActivity)) {
            getActivity().finish();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Single access point for the activity passed to the constructor; every toast, dialog, route
     * and system service lookup goes through it.
     */
    private FragmentActivity getActivity() {
        return context;
    }

    /**
     * Sends the input text as a reply to the given comment, choosing the endpoint by comment type.
     * Type 1 uses replyFeedComment, types 2 and 3 use replyFeedReply, and any other type does
     * nothing at all: no hud and no request. This method is reached only through the commit button
     * listener bound in replyComment(Feed, int).
     */
    private void replyComment(String feedId, Feed.Comment comment) {

        switch (comment.getCommentType()){
            case 1:{
                hud.show();
                // The text is captured on the calling thread before the async chain starts, so
                // what gets sent is exactly what was in the box at submit time.
                final String commentContent = commentInputView.getText().toString();

                Member.getInstance(getActivity())
                        .exist()
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                            @Override
                            public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                                return Api3.replyFeedComment(member.getToken(), comment.getCommentId(), commentContent);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindLifeCycle())
                        .subscribe(new ResponseObserver<BaseResponse>() {
                            @Override
                            public void onTokenInvalid(String message) {
                                Router.goToChooseLoginActivity(getActivity());
                            }

                            @Override
                            public void onCodeError(int code, String message) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable e) {
                                if (e instanceof MemberNotFoundException) {
                                    Router.goToChooseLoginActivity(getActivity());
                                }
                            }

                            @Override
                            public void onResponse(@NonNull BaseResponse response) {
                                // Tells listeners that this feed's comments changed; this helper
                                // does not edit the feed's comment list itself.
                                SignalCenter.send(new FeedCommentEvent(feedId, null));
                                Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                                // Closes the keyboard, then clears both text and hint, so the next
                                // time the bar opens it starts empty until a new hint is set.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
                                commentInputView.setText("");
                                commentInputView.setHint("");
                                hideCommentInput();
                            }

                            @Override
                            public void onFinish() {
                                // Dismisses the hud that was shown before the request started.
                                hud.dismiss();
                            }
                        });
                break;
            }
            // Replies to comments of type 2 and of type 3 both go to the reply-to-reply endpoint.
            case 2:
            case 3:{
                hud.show();
                final String replyContent = commentInputView.getText().toString();
                Member.getInstance(getActivity())
                        .exist()
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                            @Override
                            public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                                return Api3.replyFeedReply(member.getToken(), comment.getCommentId(), replyContent);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindLifeCycle())
                        .subscribe(new ResponseObserver<BaseResponse>() {
                            @Override
                            public void onTokenInvalid(String message) {
                                Router.goToChooseLoginActivity(getActivity());
                            }

                            @Override
                            public void onCodeError(int code, String message) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable e) {
                                if (e instanceof MemberNotFoundException) {
                                    Router.goToChooseLoginActivity(getActivity());
                                }
                            }

                            @Override
                            public void onResponse(@NonNull BaseResponse response) {
                                SignalCenter.send(new FeedCommentEvent(feedId, null));
                                Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                                // The UI cleanup is posted to the UI thread. In this order the bar
                                // is hidden before the text and hint are cleared.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
                                        hideCommentInput();
                                        commentInputView.setText("");
                                        commentInputView.setHint("");
                                    }
                                });
                            }

                            @Override
                            public void onFinish() {
                                hud.dismiss();
                            }
                        });
                break;
            }
        }

    }

    /**
     * Posts a new top-level comment on feedId using the input text. Only an exactly empty string
     * is rejected, with a toast and no request; a single space " " passes the check and is sent.
     * On success the text is cleared, the keyboard closes, focus is dropped and the bar hides, but
     * the hint is kept.
     */
    public void commitComment(final String feedId) {
        final String comment = commentInputView.getText().toString();
        if ("".equals(comment)) {
            Toast.makeText(getActivity(), "请输入评价内容", Toast.LENGTH_SHORT).show();
        } else {
            hud.show();
            Member.getInstance(getActivity())
                    .exist()
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                        @Override
                        public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                            return Api3.commentFeed(member.getToken(), feedId, comment);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifeCycle())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        public void onTokenInvalid(String message) {
                            Router.goToChooseLoginActivity(getActivity());
                        }

                        @Override
                        public void onCodeError(int code, String message) {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable e) {
                            if (e instanceof MemberNotFoundException) {
                                Router.goToChooseLoginActivity(getActivity());
                            }
                        }

                        @Override
                        public void onResponse(@NonNull BaseResponse response) {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                            // Same event type as the reply paths, so listeners reload comments the
                            // same way for comments and replies.
                            SignalCenter.send(new FeedCommentEvent(feedId, null));
                            commentInputView.setText("");
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(commentInputView.getWindowToken(), 0);
                            commentInputView.clearFocus();
                            hideCommentInput();
                        }

                        @Override
                        public void onFinish() {
                            hud.dismiss();
                        }
                    });
        }
    }

    /**
     * Hides the bar only when the toggle is on and the bar is currently VISIBLE; a bar that is
     * GONE or INVISIBLE is left as it is. The navigation handlers call this so the bar closes when
     * the user moves away from the item.
     */
    public void hideCommentInput() {
        if (inputToggle && inputLayout.getVisibility() == View.VISIBLE) {
            inputLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same transformer instance on every call; each request chain in this class
     * composes it.
     */
    public SingleTransformer<BaseResponse, BaseResponse> bindLifeCycle() {
        return transformer;
    }

    /**
     * Compares the feed owner's id with the logged-in member's id. If they are equal, it opens the
     * user's own discovery page; otherwise it opens that member's page. equals is called on
     * feed.getMemberId(), so that id must not be null.
     */
    public void handleFeedOwnerClick(Feed feed) {
        String feedOwnerMemberId = feed.getMemberId();
        String memberId = Member.getInstance(getActivity()).getId();

        if (feedOwnerMemberId.equals(memberId)) {
            Router.goToNewMyDiscoveryActivity(getActivity());
        } else {
            Router.goToMemberDiscoveryActivity(getActivity(), feedOwnerMemberId);
        }

        hideCommentInput();
    }

    /**
     * Toggles the like state on the server. The feed's current isLiked value decides the flag: if
     * the feed is liked, 0 is sent (unlike); if not, 1 is sent (like). No hud is shown. On success
     * a FeedLikeEvent carries the feed id, and the Feed object is not changed here.
     */
    public void handleFeedLike(Feed feed) {
        hideCommentInput();
        Member.getInstance(getActivity()).exist()
                .observeOn(Schedulers.io())
                .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                    @Override
                    public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {
                        // Evaluated inside flatMap, so the flag reflects the feed's state when the
                        // request is built, not when the button was pressed.
                        int likeOrNot = feed.isLiked() ? 0 : 1;
                        return Api3.likeOrNotFeed(member.getToken(), feed.getId(), likeOrNot);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifeCycle())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {
                        goToLogin();
                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        if (e instanceof MemberNotFoundException) {
                            goToLogin();
                        }
                    }

                    @Override
                    public void onResponse(@NonNull BaseResponse response) {
                        SignalCenter.send(new FeedLikeEvent(feed.getId()));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 点击评论按钮事件
     */
    public void handleFeedCommentButtonClick(final Feed feed) {
        // Goes straight to the detail screen with the flag true and no comment id; unlike the
        // other navigation handlers, it leaves the input bar as it is.
        Router.goToFeedDetailActivity(context, feed.getId(), true, null);
    }

    /**
     * Opens the inline bar for a top-level comment on this feed. It shows and focuses the bar,
     * sets a hint naming the feed's author, asks for the keyboard with flag 1 (SHOW_IMPLICIT), and
     * rebinds the commit button to commitComment. Each call replaces the button's previous
     * listener, so the most recently opened target receives the submit.
     */
    public void commentFeed(final Feed feed) {
        inputLayout.setVisibility(View.VISIBLE);
        commentInputView.requestFocus();
        // The hint is a fixed prefix followed by the author's name, formatted with Locale.CHINA.
        commentInputView.setHint(String.format(Locale.CHINA, "回复 %s：", feed.getMemberName()));
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInputView, 1);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitComment(feed.getId());
            }
        });
    }

    /**
     * Hides the bar, then opens the detail screen through the two-argument route, without the flag
     * or comment id used by the comment handlers.
     */
    public void handleFeedCommentMoreClick(Feed feed) {
        hideCommentInput();
        Router.goToFeedDetailActivity(getActivity(), feed.getId());
    }

    /**
     * 点击评论内容事件
     */
    public void handleFeedCommentClick(Feed feed, int commentIndex) {
        // commentIndex must be within the feed's comment list, or get throws
        // IndexOutOfBoundsException. The detail screen is opened aimed at that comment's id.
        final Feed.Comment comment = feed.getCommentList().get(commentIndex);
        Router.goToFeedDetailActivity(context, feed.getId(), true, comment.getCommentId());
    }

    /**
     * Acts on a tapped comment, and only for a logged-in user; otherwise it opens the login
     * chooser. If someone else wrote the comment, it opens the reply bar bound to the private
     * replyComment. If the user wrote it, it shows a confirmation dialog that deletes it.
     * commentIndex must be a valid index into the feed's comment list.
     */
    public void replyComment(final Feed feed, final int commentIndex) {
        final Feed.Comment comment = feed.getCommentList().get(commentIndex);

        Member.getInstance(getActivity()).proceedIfLogin(new MemberHandler() {
            @Override
            public void onLogin(Member member) {
                // equals is called on the comment's member id, so that id must not be null.
                if(!comment.getMemberId().equals(member.getId())){
                    inputLayout.setVisibility(View.VISIBLE);
                    commentInputView.requestFocus();
                    commentInputView.setHint(String.format(Locale.CHINA, "回复 %s：", comment.getMemberName()));
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentInputView, 1);
                    commitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            replyComment(feed.getId(),comment);
                        }
                    });
                }else{
                    final BottomDialog dialog = new BottomDialog(getActivity());
                    dialog.setDialogText("删除后将无法找回您的评论");
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Member.getInstance(getActivity())
                                    .exist()
                                    .observeOn(Schedulers.io())
                                    .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                                        @Override
                                        public SingleSource<BaseResponse> apply(@NonNull Member member) throws Exception {

                                            // Type 1 is deleted as a comment; any other type, not
                                            // only 2 or 3, is deleted as a reply.
                                            int commentType = comment.getCommentType();

                                            return commentType == 1 ? Api3.deleteFeedComment(member.getToken(), comment.getCommentId())
                                                    : Api3.deleteFeedCommentReply(member.getToken(), comment.getCommentId());
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindLifeCycle())
                                    .subscribe(new ResponseObserver<BaseResponse>() {
                                        @Override
                                        public void onTokenInvalid(String message) {
                                            Router.goToChooseLoginActivity(getActivity());
                                        }

                                        @Override
                                        public void onCodeError(int code, String message) {
                                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onException(Throwable e) {
                                            if (e instanceof MemberNotFoundException) {
                                                Router.goToChooseLoginActivity(getActivity());
                                            }
                                        }

                                        @Override
                                        public void onResponse(@NonNull BaseResponse response) {
                                            // On success, listeners get the feed id and comment
                                            // id, and then the dialog closes. No hud is shown in
                                            // this flow, and after a failure the dialog stays open
                                            // behind the toast.
                                            SignalCenter.send(new FeedCommentDeleteEvent(feed.getId(), comment.getCommentId()));
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    });
                        }
                    });
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onNotLogin() {
                Router.goToChooseLoginActivity(getActivity());
            }
        });
    }

    /**
     * Hides the bar, then opens the feed's detail screen.
     */
    public void handleFeedClick(Feed feed) {
        hideCommentInput();
        Router.goToFeedDetailActivity(getActivity(), feed.getId());
    }

    /**
     * position indexes the image list. It is passed through with the images, their view info and
     * the placeholder to the image browser.
     */
    public void handleFeedImageClick(int position, List<String> images, List<ImageViewInfo> imageViewInfoList, Drawable placeholder) {
        hideCommentInput();
        Router.showImageBrowseFragment(getActivity(), images, imageViewInfoList, position, placeholder);
    }

    /**
     * Asks for confirmation before deleting a whole feed. Confirm shows the hud and calls
     * deleteFeed; on success the dialog closes and a FeedDeleteEvent is broadcast. Cancel only
     * closes the dialog. After a failure the dialog stays open, and an invalid token goes through
     * goToLogin.
     */
    public void handleFeedDeleteClick(final Feed feed) {
        final BottomDialog dialog = new BottomDialog(getActivity());
        dialog.setDialogText("删除后将无法找回您的圈子动态");
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hud.show();
                Member.getInstance(getActivity())
                        .exist()
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                            @Override
                            public SingleSource<BaseResponse> apply(@NonNull Member member) {
                                return Api3.deleteFeed(member.getToken(), feed.getId());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindLifeCycle())
                        .subscribe(new ResponseObserver<BaseResponse>() {
                            @Override
                            public void onTokenInvalid(String message) {
                                goToLogin();
                            }

                            @Override
                            public void onCodeError(int code, String message) {
                                showToast(message);
                            }

                            @Override
                            public void onException(Throwable e) {
                                if (e instanceof MemberNotFoundException) {
                                    goToLogin();
                                }
                            }

                            @Override
                            public void onResponse(@NonNull BaseResponse response) {
                                dialog.dismiss();
                                SignalCenter.send(new FeedDeleteEvent(feed.getId()));
                            }

                            @Override
                            public void onFinish() {
                                hud.dismiss();
                            }
                        });
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Linear scan comparing ids with StringUtil.eq and returning the first match. It returns null
     * when no feed matches, including for an empty list.
     */
    public static Feed searchFeedById(List<Feed> feedList, String feedId) {
        for (int i = 0; i < feedList.size(); i++) {
            Feed feed = feedList.get(i);
            if (StringUtil.eq(feedId, feed.getId())) {
                return feed;
            }
        }

        return null;
    }

    /**
     * Same scan, but it returns the position of the first match, or -1 if there is none. For
     * example, with feeds whose ids are a, b, c, searching for b returns 1.
     */
    public static int searchFeedIndexById(List<Feed> feedList, String feedId) {
        for (int i = 0; i < feedList.size(); i++) {
            Feed feed = feedList.get(i);
            if (StringUtil.eq(feedId, feed.getId())) {
                return i;
            }
        }

        return -1;
    }
}
