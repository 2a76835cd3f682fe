/*
 * Runs the search screen, which shows one of three panes: history with a hot-word header, live
 * hints, or results. Each non-empty edit of the input asks Api3 for hints. Enter, or a tap on a
 * hint, hot word or history row, runs search(), which records the word through the history content
 * provider and loads hairdresser and store results into two tabbed lists. A CursorLoader feeds the
 * history list and a keyword cache that search() uses to choose between update and insert.
 * clickWordFlag and latestHintWord keep text changes made by search() and late hint answers from
 * covering the results.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Hairdresser;
import com.cyritro.api.newmodel.data.Store;
import com.cyritro.api.newmodel.response.SearchHintResponse;
import com.cyritro.api.newmodel.response.SearchHotWordsResponse;
import com.cyritro.api.newmodel.response.SearchResultResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.database.SearchHistoryTable;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.HairdresserAdapter;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.adapter.StoreAdapter;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends BaseActivity
    implements LoaderManager.LoaderCallbacks<Cursor>, View.OnKeyListener, TextWatcher {

  /**
   * Filled by ButterKnife.bind in onCreate, so these are null before that call.
   */
  @BindView(R.id.search_word_input) protected EditText   searchWordInput;
  @BindView(R.id.search_history)    protected ListView   searchHistoryListView;
  @BindView(R.id.search_hint)       protected RecyclerView   searchHintListView;
  @BindView(R.id.hairdresser_tab)   protected ViewGroup  hairdresserTab;
  @BindView(R.id.store_tab)         protected ViewGroup  storeTab;
  @BindView(R.id.hairdresser_list)  protected ListView   hairdresserListView;
  @BindView(R.id.store_list)        protected ListView   storeListView;
  @BindView(R.id.search_result)     protected ViewGroup  searchResultLayout;

  private HairdresserAdapter hairdresserAdapter;
  private SearchHistoryCursorAdapter adapter;

  private StoreAdapter       storeAdapter;

  private View headerView;

  /**
   * Keywords from the latest history cursor; search() checks it to update an existing row instead
   * of inserting a duplicate.
   */
  private List<String> hisotryCacheList = new ArrayList<>(10);
  /**
   * Shared with hintAdapter by reference, so responses refill it in place and then notify the
   * adapter.
   */
  private List<SearchHintResponse.SearchHintData> hintList = new ArrayList<>(10);
  private List<Hairdresser> hairdresserList = new ArrayList<>(10);
  private List<Store> storeList = new ArrayList<>(10);
  private SearchHintAdapter hintAdapter;
  /**
   * Consumed by the next afterTextChanged call. While it is set, the change requests no hints, and
   * an empty input does not switch back to the history pane.
   */
  private boolean clickWordFlag = false;
  /**
   * The word of the newest hint request still wanted. A hint response for any other word is
   * ignored.
   */
  private String latestHintWord = null;

  /**
   * The explicit visibility calls put the history pane back whatever afterTextChanged did for the
   * empty text.
   */
  @OnClick(R.id.clear)
  protected void clear() {
    searchWordInput.setText("");

    searchWordInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    searchHintListView.setVisibility(View.GONE);
    searchHistoryListView.setVisibility(View.VISIBLE);
    searchResultLayout.setVisibility(View.GONE);
  }

  @OnClick(R.id.cancel)
  protected void cancel() {
    finish();
  }

  @OnClick({R.id.hairdresser_tab, R.id.store_tab})
  protected void clickTab(View view) {
    // Each tab group is expected to hold its indicator as child index 1.
    View hairdresserTabIndicator = hairdresserTab.getChildAt(1);
    View storeTabIndicator = storeTab.getChildAt(1);

    switch (view.getId()) {
      case R.id.hairdresser_tab:
        hairdresserTabIndicator.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the hidden indicator's space, so the tab row does not shift.
        storeTabIndicator.setVisibility(View.INVISIBLE);

        hairdresserListView.setVisibility(View.VISIBLE);
        storeListView.setVisibility(View.GONE);
        break;
      case R.id.store_tab:
        hairdresserTabIndicator.setVisibility(View.INVISIBLE);
        storeTabIndicator.setVisibility(View.VISIBLE);

        hairdresserListView.setVisibility(View.GONE);
        storeListView.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.zz_activity_search);
    ButterKnife.bind(this);
    init();
  }

  /**
   * The header is added before setAdapter, and the adapter starts with no cursor and so shows no
   * rows until onLoadFinished.
   */
  private void init() {
    searchWordInput.setOnKeyListener(this);
    searchWordInput.addTextChangedListener(this);

    searchWordInput.setHorizontallyScrolling(true);

    headerView = LayoutInflater.from(this).inflate(
        R.layout.zz_search_history_header, searchHistoryListView, false);
    searchHistoryListView.addHeaderView(headerView);
    adapter = new SearchHistoryCursorAdapter(this, null);
    searchHistoryListView.setAdapter(adapter);

    // The answer arrives later on the main thread, so hot words can be requested before the other
    // adapters exist.
    fetchHotKeyword();

    hintAdapter = new SearchHintAdapter(this, hintList);
    hintAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(int position) {
        search(hintList.get(position).getTitle());
      }
    });
    searchHintListView.setLayoutManager(new LinearLayoutManager(this));
    searchHintListView.setAdapter(hintAdapter);

    hairdresserAdapter = new HairdresserAdapter(hairdresserList, this);
    hairdresserListView.setAdapter(hairdresserAdapter);

    storeAdapter = new StoreAdapter(this, storeList);

    storeAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(int position) {
        Store store = storeList.get(position);
        Router.goToStoreDetailActivity(SearchActivity.this, store.getId(), null, null);
      }
    });

    storeListView.setAdapter(storeAdapter);

    // Loader id 0 leads to onCreateLoader, which queries the whole history table.
    getLoaderManager().initLoader(0, null, this);
  }

  /**
   * Rebuilds the hot-word grid in the history header, hiding it when the list is empty. Sizes and
   * margins are scaled with AutoUtils.
   */
  private void update(List<String> wordList) {
    ViewGroup hotKeyWordLayout = (ViewGroup) headerView.findViewById(R.id.hot_key_word_layout);
    hotKeyWordLayout.setVisibility(wordList.size() > 0 ? View.VISIBLE : View.GONE);
    hotKeyWordLayout.removeAllViews();

    for (int i = 0; i < wordList.size(); i++) {
      final String word = wordList.get(i);
      TextView wordView = new TextView(this);
      GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
          new ViewGroup.LayoutParams(
              AutoUtils.getPercentWidthSize(185), AutoUtils.getPercentHeightSize(66)));
      layoutParams.leftMargin = AutoUtils.getPercentWidthSize(24);
      layoutParams.rightMargin = layoutParams.leftMargin;
      layoutParams.topMargin = AutoUtils.getPercentHeightSize(18);
      layoutParams.bottomMargin = layoutParams.topMargin;
      wordView.setLayoutParams(layoutParams);
      wordView.setBackgroundColor(ContextCompat.getColor(this, R.color.borderColor));
      wordView.setGravity(Gravity.CENTER);
      wordView.setText(word);

      wordView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Tapping a hot word runs search(), which also sets the flag before changing the text.
          clickWordFlag = true;
          search(word);
        }
      });

      hotKeyWordLayout.addView(wordView);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Runs the request on the io scheduler and handles the answer on the main thread. Disposal at
   * DESTROY keeps update() off a destroyed activity's views. Only an invalid token is reported (as
   * a toast), and other failures leave the header as it is.
   */
  private void fetchHotKeyword() {
    Api3
        .fetchHotSearchWords()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
        .subscribe(
            new ResponseObserver<SearchHotWordsResponse>() {
              @Override public void onTokenInvalid(String message) {
                showToast(message);
              }

              @Override public void onCodeError(int code, String message) {

              }

              @Override public void onException(Throwable e) {

              }

              @Override public void onResponse(@NonNull SearchHotWordsResponse response) {
                update(response.getData());
              }

              @Override public void onFinish() {

              }
            }
        );
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    String word = searchWordInput.getText().toString();
    // Only the key-down of Enter counts, so one press searches once. Empty input never searches.
    if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (word.length() > 0) {
        search(word);
      }
    }
    // Returning false lets the EditText handle the key as usual.
    return false;
  }

  /**
   * Records the word as the newest wanted one before sending. For example, if "ab" is typed and
   * then "abc", an answer for "ab" arriving after the "abc" request finds latestHintWord equal to
   * "abc" and is dropped.
   */
  private void fetchSearchHint(final String word) {
    latestHintWord = word;
    Api3
        .fetchSearchHint(word)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
        .subscribe(
            new ResponseObserver<SearchHintResponse>() {
              @Override public void onTokenInvalid(String message) {

              }

              @Override public void onCodeError(int code, String message) {

              }

              @Override public void onException(Throwable e) {

              }

              @Override public void onResponse(@NonNull SearchHintResponse response) {
                if (!word.equals(latestHintWord)) {
                  return;
                }
                List<SearchHintResponse.SearchHintData> data = response.getData();
                hintList.clear();
                hintList.addAll(data);
                hintAdapter.notifyDataSetChanged();

                // A hint answer always switches to the hint pane, which is why callers clear
                // latestHintWord when hints are no longer wanted.
                searchHintListView.setVisibility(View.VISIBLE);
                searchHistoryListView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.GONE);
              }

              @Override public void onFinish() {

              }
            }
        );
  }

  private void search(final String word) {
    // Clearing the newest wanted hint word makes any hint answer still in flight be ignored.
    latestHintWord = null;
    // runOnUiThread runs the block at once when already on the main thread. The setText inside
    // triggers afterTextChanged; the flag keeps it from requesting hints, whose answer would cover
    // the results.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        clickWordFlag = true;
        searchWordInput.setText(word);
        searchWordInput.setSelection(word.length());
      }
    });

    ContentValues contentValues = new ContentValues();
    contentValues.put("keyword", word);
    contentValues.put("updateTime", System.currentTimeMillis());
    // The cache reflects the rows seen at the last onLoadFinished. A known word only gets a new
    // updateTime, while a new word also gets addTime.
    if (hisotryCacheList.contains(word)) {
      getContentResolver().update(
          SearchHistoryTable.URI, contentValues, "keyword = ?",
          new String[]{ word }
      );
    } else {
      contentValues.put("addTime", System.currentTimeMillis());
      getContentResolver().insert(SearchHistoryTable.URI, contentValues);
    }

    Api3
        .fetchSearchResult(word)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
        .subscribe(
            new ResponseObserver<SearchResultResponse>() {
              @Override public void onTokenInvalid(String message) {

              }

              @Override public void onCodeError(int code, String message) {

              }

              @Override public void onException(Throwable e) {

              }

              @Override public void onResponse(@NonNull SearchResultResponse response) {

                SearchResultResponse.SearchResultData data = response.getData();

                // Both lists are replaced wholesale; the selected tab is left as it was.
                hairdresserList.clear();
                storeList.clear();

                hairdresserList.addAll(data.getHairdresserList());
                storeList.addAll(data.getStoreList());

                hairdresserAdapter.notifyDataSetChanged();
                storeAdapter.notifyDataSetChanged();

                searchHintListView.setVisibility(View.GONE);
                searchHistoryListView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
              }

              @Override public void onFinish() {

              }
            }
        );
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Example: tapping a history row sets clickWordFlag, and search()'s setText lands here with
   * text. No hint request is sent, and the flag is reset at the end. Typing by hand arrives with
   * the flag false and requests hints for the whole current text.
   */
  @Override public void afterTextChanged(Editable s) {
    if (s.length() > 0) {
      if (!clickWordFlag) {
        fetchSearchHint(s.toString());
      }
    } else {
      // Clearing the input also invalidates any pending hint answer, so it cannot reopen the hint
      // pane over history.
      latestHintWord = null;
      if(!clickWordFlag) {
        searchHintListView.setVisibility(View.GONE);
        searchHistoryListView.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
      }
    }

    // The flag always resets here, so it affects only the one text change that follows setting it.
    clickWordFlag = false;
  }

  @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    String[] columns = new String[]{
        "_id", "keyword",
        "addTime", "updateTime"};
    // Sorting by updateTime DESC puts the most recently searched words first.
    CursorLoader loader = new CursorLoader(
        this, SearchHistoryTable.URI, columns, null, null,
        "updateTime DESC");

    return loader;
  }

  /**
   * Copies every keyword into the cache before the adapter gets the cursor. An empty cursor leaves
   * the cache empty.
   */
  @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    hisotryCacheList.clear();
    data.moveToFirst();
    for (int i = 0; i < data.getCount(); i++) {
      hisotryCacheList.add(data.getString(
          data.getColumnIndex("keyword"))) ;
      data.moveToNext();
    }

    adapter.swapCursor(data);
  }

  @Override public void onLoaderReset(Loader<Cursor> loader) {
    // With no cursor the adapter reports zero rows, which also hides the history title.
    adapter.swapCursor(null);
  }

  /**
   * Called from the adapter's getCount, so the history title follows whether any history rows
   * exist.
   */
  private void updateVisibilityHistoryListView(boolean show) {
    if (headerView != null) {
      headerView.findViewById(R.id.history_title)
          .setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Lists history keywords in cursor order, plus one trailing clear row when there is any history.
   * Example: 3 keywords give a count of 4, with positions 0 to 2 as keywords and position 3 as the
   * clear row. No keywords give 0 and no clear row.
   */
  public class SearchHistoryCursorAdapter extends BaseAdapter {

    private Context context;
    private Cursor cursor;

    public SearchHistoryCursorAdapter(Context context, Cursor cursor) {
      this.context = context;
      this.cursor = cursor;
    }

    // One extra row for the "clear history" button when there is any history
    @Override public int getCount() {
      int dataSize = cursor == null ? 0 : cursor.getCount();
      dataSize = dataSize > 0 ? dataSize + 1 : dataSize;
      updateVisibilityHistoryListView(dataSize == 0 ? false : true);
      return dataSize;
    }

    @Override public String getItem(int position) {
      String item = "";
      // The last position is the clear row and gets its fixed label instead of reading the cursor.
      if (getCount() - 1 == position) {
        item = "清除历史记录";
      } else {
        cursor.moveToPosition(position);
        item =
            cursor.getString(cursor.getColumnIndex("keyword"));
      }

      return item;
    }

    @Override public int getViewTypeCount() {
      return 2;
    }

    /**
     * Separate view types make ListView recycle each layout only for its own kind of row.
     */
    @Override public int getItemViewType(int position) {
      return getCount() - 1 == position ? 1 : 0;
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * Both item layouts are expected to have a TextView as their first child. The click listener
     * is set on every call because a recycled view may carry the listener of another position.
     */
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        switch (getItemViewType(position)) {
          case 0:
            convertView =
                LayoutInflater.from(context).inflate(R.layout.zz_item_search_history, parent, false);
            break;
          case 1:
            convertView = LayoutInflater.from(context)
                .inflate(R.layout.zz_item_search_history_clear_button, parent, false);
            break;
          default:
            break;
        }

        AutoUtils.autoSize(convertView);
      }

      ViewGroup container = (ViewGroup) convertView;
      TextView textView = (TextView) container.getChildAt(0);
      textView.setText(getItem(position));

      if (position != getCount() - 1) {
        textView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            clickWordFlag = true;
            search(getItem(position));
          }
        });
      } else {
        textView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // A null selection deletes every row of the history table.
            getContentResolver().delete(SearchHistoryTable.URI, null, null);
            notifyDataSetChanged();
          }
        });
      }

      return convertView;
    }

    /**
     * The loader owns the cursors, so the old one is not closed here.
     */
    public void swapCursor(Cursor cursor) {
      this.cursor = cursor;
      notifyDataSetChanged();
    }
  }

  public static class SearchHintViewHolder extends RecyclerView.ViewHolder {
    /**
     * Refers to the same view as the inherited itemView, set after the superclass constructor.
     */
    public View itemView;

    @BindView(R.id.hint_word) public TextView wordView;
    @BindView(R.id.result_count) public TextView countView;

    public SearchHintViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      this.itemView = itemView;
    }
  }

  /**
   * Holds the activity's hintList by reference, so the activity's clear and addAll followed by
   * notifyDataSetChanged is what refreshes it. Clicks reach the activity only through the
   * listener.
   */
  public static class SearchHintAdapter extends RecyclerView.Adapter<SearchHintViewHolder> {

    private Context context;
    private  List<SearchHintResponse.SearchHintData> hintList = null;

    private OnItemClickListener listener;

    public SearchHintAdapter(Context context, List<SearchHintResponse.SearchHintData> hintList) {
      this.context = context;
      this.hintList = hintList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
      this.listener = listener;
    }

    @Override public SearchHintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView =
          LayoutInflater.from(context).inflate(R.layout.zz_item_search_hint, parent, false);
      AutoUtils.autoSize(itemView);

      return new SearchHintViewHolder(itemView);
    }

    @Override public void onBindViewHolder(final SearchHintViewHolder holder, int position) {
      SearchHintResponse.SearchHintData data = hintList.get(position);
      holder.wordView.setText(data.getTitle());
      // The count is placed into a fixed result-count template.
      holder.countView.setText(String.format(Locale.CHINA, "约%s个结果", data.getCount()));

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            // The position is read at click time, so a list changed since binding still reports
            // the row that was tapped. Taps on a row with no position are ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
              listener.onItemClick(pos);
            }
          }
        }
      });
    }

    @Override public int getItemCount() {
      return hintList.size();
    }
  }
}
