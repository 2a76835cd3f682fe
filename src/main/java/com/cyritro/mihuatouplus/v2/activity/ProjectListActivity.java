/*
 * Shows a two-column grid of the projects in one category, loaded through Api3 and narrowed by
 * hair length, a popularity toggle and sex. The three filter controls sit in a FilterMenu whose
 * content is a pull-to-refresh list. Each filter change stores its choice in hairlengthId,
 * popularity or sex and calls fetchRemoteData, which a pull-down refresh also runs. A reply
 * refills the shared hairlengthList and projectList in place and notifies both adapters, and a
 * sequence counter drops replies to superseded requests. ProjectListAdapter shows one full-width
 * placeholder row when there are no projects.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.newmodel.data.Project;
import com.cyritro.api.newmodel.response.ProjectListResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.adapter.PullRefreshListener;
import com.cyritro.mihuatouplus.adapter.PullRefreshListenerAdapter;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;
import com.cyritro.mihuatouplus.helper.util.AutoLayoutUtil;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.adapter.NothingViewHolder;
import com.cyritro.mihuatouplus.v2.adapter.OnItemClickListener;
import com.cyritro.mihuatouplus.v2.adapter.RegionListAdapter;
import com.cyritro.mihuatouplus.view.RefreshHeaderView;
import com.cyritro.mihuatouplus.view.filtermenu.ButtonFilterItem;
import com.cyritro.mihuatouplus.view.filtermenu.DropDownFilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenu;
import com.cyritro.mihuatouplus.view.filtermenu.FilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.RegionDropDownFilterMenuItem;
import com.cyritro.mihuatouplus.view.filtermenu.SexDropDownFilterMenuItem;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProjectListActivity extends BaseActivity implements PullRefreshListener, SexDropDownFilterMenuItem.OnItemClickListener {
    /**
     * Read from the intent extra in onCreate and sent unchanged with every fetch.
     */
    private String categoryId;

    /**
     * Matches the id "0" of the entry that onResponse always puts first in hairlengthList, so the
     * first entry is the initial choice.
     */
    private String hairlengthId = "0";
    /**
     * Only ever 0 or 1, flipped by the popularity button.
     */
    private int popularity = 0;
    /**
     * Stays null until a sex item is picked and is passed to the API as it is.
     */
    private String sex = null;
    /**
     * Incremented on every fetch so that only the latest request's response is applied.
     */
    private int requestSeq = 0;

    @BindView(R.id.project_list)
    protected FilterMenu filterMenu;

    @BindView(R.id.title_bar_text)
    protected TextView titleBarTextView;

    private TwinklingRefreshLayout refreshLayout;
    private ProjectListAdapter adapter;
    private HairlengthAdapter hairlengthAdapter;
    /**
     * This same list object is given to HairlengthAdapter, so it must be cleared and refilled in
     * place. Assigning a new list would leave the adapter showing the old one.
     */
    private List<ProjectListResponse.HairLength> hairlengthList = new ArrayList<>(10);

    /**
     * Shared with ProjectListAdapter in the same way as hairlengthList.
     */
    private List<Project> projectList = new ArrayList<>(10);
    private DropDownFilterMenuItem sexFilterMenuItem;
    private DropDownFilterMenuItem regionFilterMenuItem;

    @OnClick(R.id.back_arrow)
    protected void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zz_activity_project_list);
        // Must run before initFilterMenu, which uses the bound filterMenu.
        ButterKnife.bind(this);

        categoryId = getIntent().getStringExtra("PROJECT_LIST_ID");
        initFilterMenu();
        // refreshLayout only exists after initFilterMenu. The refresh state started here is ended
        // in the fetch's onFinish.
        refreshLayout.startRefresh();

    }


    private void fetchRemoteData() {
        // Example: three quick filter clicks produce seq 1, 2 and 3. Only the reply carrying seq 3
        // still equals requestSeq when it arrives, so only that one updates the lists.
        final int seq = ++requestSeq;
        // The request runs on the io scheduler and the callbacks run on the main thread, because
        // they touch views. The subscription is disposed on DESTROY, so no callback reaches a
        // destroyed activity.
        Api3.fetchProjectList(categoryId, hairlengthId, popularity, sex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new ResponseObserver<ProjectListResponse>() {
                    @Override
                    public void onTokenInvalid(String message) {

                    }

                    @Override
                    public void onCodeError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onException(Throwable e) {
                        showToast("请求失败");
                    }

                    @Override
                    public void onResponse(@NonNull ProjectListResponse response) {
                        if (seq != requestSeq) {
                            return;
                        }
                        ProjectListResponse.ProjectListData data = response.getData();

                        hairlengthList.clear();
                        // The id "0" entry is added again on every reply so the default choice
                        // stays at position 0, ahead of the server's lengths.
                        hairlengthList.add(new ProjectListResponse.HairLength("0", "全部发长"));
                        hairlengthList.addAll(data.getHairlengthList());
                        hairlengthAdapter.notifyDataSetChanged();

                        titleBarTextView.setText(data.getCategoryName());

                        projectList.clear();
                        projectList.addAll(data.getProjectList());
                        // From the first reply on, the placeholder is visible whenever the list is
                        // empty. Before that it stays GONE, so it does not show during the first
                        // load.
                        adapter.setNothingViewVisiblity(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Ends the refresh started in onCreate or by a pull-down.
                        refreshLayout.finishRefreshing();
                    }
                });
    }

    private View initHairlengthFilterView() {
        RecyclerView regionFilterListView = new RecyclerView(this);
        regionFilterListView.setBackgroundColor(Color.WHITE);
        regionFilterListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        regionFilterListView.setLayoutManager(new LinearLayoutManager(this));

        // Fills hairlengthList before the adapter that shares it is built. onResponse later clears
        // and refills that same list.
        initRegionData();
        hairlengthAdapter = new HairlengthAdapter(this, hairlengthList);

        hairlengthAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ProjectListResponse.HairLength item = hairlengthList.get(position);
                // regionFilterMenuItem is assigned only after this method returns, but it is read
                // here only when a row is clicked, by which time it is set.
                regionFilterMenuItem.setMenuText(item.getName());
                regionFilterMenuItem.setMenuIcon(R.mipmap.zz_icon_down_arrow);
                regionFilterMenuItem.closeMenu();

                hairlengthId = item.getId();
                fetchRemoteData();
            }
        });

        regionFilterListView.setAdapter(hairlengthAdapter);
        return regionFilterListView;
    }

    private void initFilterMenu() {
        // Inflated without a parent. filterMenu.setContentView attaches it at the end of this
        // method.
        refreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(getActivity()).inflate(R.layout.zz_item_refresh_recyclerview, null);

        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new PullRefreshListenerAdapter(this));
        // Each request returns the whole list with no page argument, so there is nothing further
        // to load.
        refreshLayout.setEnableLoadmore(false);

        RecyclerView recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.refresh_list);

        adapter = new ProjectListAdapter(this, projectList);
        recyclerView.setAdapter(adapter);

        // Two columns. The lookup below lets the placeholder row span both columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                switch (type) {
                    // Any unexpected type falls through to a single span.
                    default:
                    case ProjectListAdapter.TYPE_ITEM:
                        return 1;
                    case ProjectListAdapter.TYPE_NOTHING:
                        return 2;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        int padding = AutoLayoutUtil.autoPx(this, 8);
        recyclerView.setPadding(padding, 0, padding, 0);

        List<FilterMenuItem> filterMenus = new ArrayList<>(3);
        // initHairlengthFilterView also creates hairlengthAdapter, which onResponse notifies. It
        // must therefore run here, before the first fetch.
        regionFilterMenuItem = new RegionDropDownFilterMenuItem(this, initHairlengthFilterView(), "region", R.mipmap.zz_icon_down_arrow, "发长");
        filterMenus.add(regionFilterMenuItem);

        ButtonFilterItem recomendFilterItem = new ButtonFilterItem(this, "热门", "popularity") {
            @Override
            public void onClick() {
                // 1 - popularity flips 0 to 1 and 1 to 0. The label turns mainGreen while the
                // value is 1.
                popularity = 1 - popularity;
                setMenuTextColor(1 == popularity ? ContextCompat.getColor(ProjectListActivity.this, R.color.mainGreen) : Color.BLACK);
                fetchRemoteData();

            }
        };

        filterMenus.add(recomendFilterItem);

        // Passing this routes the selection to onSexItemClick.
        sexFilterMenuItem = SexDropDownFilterMenuItem.newInstance(getActivity(), "sex", R.mipmap.zz_icon_down_arrow, "性别", this);
        filterMenus.add(sexFilterMenuItem);

        filterMenu.setFilterMenuItemList(filterMenus);
        filterMenu.setContentView(refreshLayout);
    }

    private void initRegionData() {
        hairlengthList.clear();
        hairlengthList.add(new ProjectListResponse.HairLength("0", "全部发长"));

        for (int i = 0; i < 10; i++) {
            hairlengthList.add(new ProjectListResponse.HairLength("0", "全部发长"));
        }
    }

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {

    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // Both a pull-down and the startRefresh in onCreate end up loading through here.
        fetchRemoteData();
    }

    @Override
    public void onFinishRefresh() {

    }

    @Override
    public void onSexItemClick(SexDropDownFilterMenuItem.SexItem item) {
        // The menu is closed and the label and stored value are updated before the new fetch
        // starts.
        sexFilterMenuItem.closeMenu();
        sex = item.id;
        sexFilterMenuItem.setMenuText(item.name);
        fetchRemoteData();
    }

    public static class ProjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_NOTHING = 1;

        private Context context;
        private List<Project> projects;

        /**
         * Starts as GONE, so the empty placeholder stays hidden until the activity switches it on
         * after the first reply.
         */
        private int nothingViewVisiblity = View.GONE;

        public void setNothingViewVisiblity(int nothingViewVisiblity) {
            this.nothingViewVisiblity = nothingViewVisiblity;
        }

        public ProjectListAdapter(Context context, List<Project> projects) {
            this.context = context;
            this.projects = projects;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case TYPE_ITEM:
                    View view = LayoutInflater.from(context).inflate(R.layout.zz_item_project, parent, false);
                    holder = new ProjectViewHolder(view);
                    break;

                case TYPE_NOTHING:
                    View nothingView = LayoutInflater.from(context).inflate(R.layout.zz_item_nothing, parent, false);
                    holder = new NothingViewHolder(nothingView);
                    break;
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, never on position. Either every
            // row is a project or the single row is the placeholder.
            return projects.size() > 0 ? TYPE_ITEM : TYPE_NOTHING;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_ITEM:
                    // This cast holds because TYPE_ITEM is returned only when projects is
                    // non-empty, and then onCreateViewHolder builds a ProjectViewHolder for it.
                    final ProjectViewHolder holder = (ProjectViewHolder) h;
                    final Project project = projects.get(position);
                    ImageLoader.with(context).load(project.getImage()).into(holder.projectImageView);
                    holder.projectNameView.setText(project.getName());
                    holder.projectDescriptionView.setText(project.getDescription());

                    // Holders are recycled, so tag views from a previously bound project must be
                    // removed before this project's tags are added.
                    holder.projectTagLayout.removeAllViews();
                    List<String> tags = project.getTags();
                    if (tags.size() > 0) {
                        holder.projectTagLayout.removeAllViews();
                        for (int i = 0; i < tags.size(); i++) {
                            TextView textView = new TextView(context);
                            AutoLinearLayout.LayoutParams layoutParams = new AutoLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            int hMargin = AutoUtils.getPercentWidthSize(5);
                            layoutParams.leftMargin = hMargin;
                            layoutParams.rightMargin = hMargin;
                            textView.setLayoutParams(layoutParams);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtil.autoPx(context, 16));
                            textView.setText(tags.get(i));
                            int hPadding = AutoUtils.getPercentWidthSize(4);
                            textView.setPadding(hPadding, 0, hPadding, 0);

                            textView.setBackgroundResource(R.drawable.zz_bg_store_tag);
                            holder.projectTagLayout.addView(textView);
                        }
                    }

                    // With no tags the row becomes INVISIBLE rather than GONE, so it keeps its
                    // space and the card keeps the same height as cards with tags.
                    holder.tagRow.setVisibility(tags.size() > 0 ? View.VISIBLE : View.INVISIBLE);

                    h.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // project is captured per bind, so each card opens the detail screen
                            // for the project it currently shows.
                            Router.goToProjectDetailActivity(context, project.getId());
                        }
                    });
                    break;

                case TYPE_NOTHING:
                    NothingViewHolder nothingViewHolder = (NothingViewHolder) h;
                    nothingViewHolder.textView.setText("没有项目");
                    // The placeholder's visibility follows nothingViewVisiblity, which the
                    // activity sets.
                    nothingViewHolder.itemView.setVisibility(nothingViewVisiblity);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Example: 0 projects give 1 row, the placeholder; 5 projects give 5 rows and no
            // placeholder.
            return projects.size() > 0 ? projects.size() : 1;
        }
    }

    public static class HairlengthAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> {

        private Context context;
        private List<ProjectListResponse.HairLength> hairlengthList;
        private OnItemClickListener listener;

        public HairlengthAdapter(Context context, List<ProjectListResponse.HairLength> hairlengthList) {
            this.context = context;
            this.hairlengthList = hairlengthList;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RegionListAdapter.RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.zz_item_filter_region, parent, false);
            AutoUtils.autoSize(itemView);
            return new RegionListAdapter.RegionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RegionListAdapter.RegionViewHolder holder, int position) {
            ProjectListResponse.HairLength item = hairlengthList.get(position);
            holder.regionNameView.setText(item.getName());

            if (null != listener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // rows can move after binding. NO_POSITION means the holder is no longer
                        // in the list, and the click is ignored.
                        int index = holder.getAdapterPosition();
                        if (index == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onItemClick(index);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return hairlengthList.size();
        }
    }

    /**
     * The five annotated fields are filled by ProjectListActivity$ProjectViewHolder_ViewBinding
     * when ButterKnife.bind runs in the constructor.
     */
    public static class ProjectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.project_image)
        public ImageView projectImageView;

        @BindView(R.id.project_name)
        public TextView projectNameView;

        @BindView(R.id.project_description)
        public TextView projectDescriptionView;

        @BindView(R.id.project_tag)
        public AutoLinearLayout projectTagLayout;

        @BindView(R.id.tag_row)
        public ViewGroup tagRow;

        public View itemView;

        public ProjectViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
