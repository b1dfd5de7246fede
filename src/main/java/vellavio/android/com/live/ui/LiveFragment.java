/*
 * Shows one screen of three lists fetched through LivePresent: previews in a ViewFlipper header,
 * current streams, and replays, with pull-to-refresh and load-more on replays. The presenter
 * callbacks loadData, loadMore and loadError only store or append results in fields and post a
 * numbered Message. The Handler callback then updates the views from those fields, so the list
 * views change on the handler's looper. The codes are 0 for a full page ready, 1 for a first-page
 * failure, 2 for replays appended, 3 for a load-more failure and 4 for a load-more with no rows.
 * PAGE_NUM and the last posted message decide which page the next load-more asks for. Offline, a
 * cached JSON file is parsed on a worker thread and fed into the same code-0 path.
 */
package vellavio.android.com.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.FileUtils;
import vellavio.android.com.depends.utils.NetWorkUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveListAdapter;
import vellavio.android.com.live.adapter.RePlayListAdapter;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.SpacesItemDecoration;

/**
 * 直播页面
 * 展示预告、直播和回放的数据
 */
public class LiveFragment extends LivebaseFragment implements LivePresent.LoadListener<Livebean> {

    public static final String IMAGE_URL = "image";
    /**
     * Intent extra key that carries the clicked item's live ID to LiveDetailsActivity.
     */
    public static final String LIVE_ID = "LIVE_ID";
    /**
     * Intent extra key that carries the whole preview list to LiveForeCastActivity.
     */
    public static final String FORECAST_DATA = "forecast_data";
    public static final String FORECAST_PAGE = "forecast_page";
    /**
     * Extra that tells LiveDetailsActivity whether the item came from the live list (true) or the
     * replay list (false).
     */
    public static final String IS_LIVE = "is_live";


    RecyclerView mLookBackRecyclerView;
    RecyclerView mLiveRecyclerView;


    TextView mRoundNum;
    NestedScrollView mScrollView;
    SmartRefreshLayout refreshLayout;
    View mErrorLayout;
    ViewFlipper mViewFlipper;
    /**
     * 0 is the first page, which loads all three lists.
     */
    private int PAGE_NUM = 0;
    /**
     * Header rows of the preview, live and replay sections; each is hidden when its list is empty.
     */
    View titleLine, liveLine, lookbackLine;
    private Intent intent;
    private boolean isFirst = true;
    private LivePresent livePresent;
    private LiveListAdapter liveAdapter;
    private RePlayListAdapter lookBackAdapter;
    /**
     * These lists are the same objects handed to the adapters, so click positions index them
     * directly.
     */
    private List<Livebean.LiveListBean> liveList;
    private List<Livebean.ReplayListBean> lookBackList;
    public int theParentColumnId = 0;
    private List<Livebean.PreListBean> preList;
    //数据集合
    private Livebean TOTAL_DATA;
    /**
     * loadData takes a response only while this is true; a pull-to-refresh sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * The last Message posted. Load-more reads its what code to decide whether to move on to the
     * next page, and both presenter callbacks and the cache thread overwrite it.
     */
    private Message message;
    /**
     * The Handler is built without an explicit Looper, so it runs on the looper of the thread that
     * constructs the fragment; what codes come from loadData, loadMore, loadError and getCache.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //请求数据成功
                    Log.e("123", "收到消息，数据加载成功");
                    // The error layout appears only when all three lists are null or empty.
                    if ((preList == null || preList.size() == 0)
                            && (liveList == null || liveList.size() == 0)
                            && (lookBackList == null || lookBackList.size() == 0)) {
                        mErrorLayout.setVisibility(View.VISIBLE);
                    } else {
                        mErrorLayout.setVisibility(View.GONE);
                    }
                    if (preList != null && preList.size() > 0) {
                        //预告
                        mViewFlipper.removeAllViews();
                        // The round counter shows how many previews there are, e.g. "3" for three
                        // entries.
                        mRoundNum.setText(preList.size() + "");
                        // A single preview is shown still; two or more rotate automatically.
                        if (preList.size() == 1) {
                            mViewFlipper.setAutoStart(false);
                            mViewFlipper.stopFlipping();
                        } else {
                            mViewFlipper.setAutoStart(true);
                        }
                        // The flipper was emptied above, so each refresh rebuilds one child view
                        // per preview.
                        for (Livebean.PreListBean preBean : preList) {
                            mViewFlipper.addView(setFlipper(preBean));
                        }
                        titleLine.setVisibility(View.VISIBLE);
                    } else {
                        titleLine.setVisibility(View.GONE);
                    }
                    // The live list replaces the adapter data only when it has rows; otherwise the
                    // previous rows stay and the section header is hidden.
                    if (liveList != null && liveList.size() > 0) {
                        //直播
                        liveAdapter.setNewData(liveList);
                        liveLine.setVisibility(View.VISIBLE);
                    } else {
                        liveLine.setVisibility(View.GONE);
                    }
                    //回看
                    if (lookBackList != null && lookBackList.size() > 0) {
                        lookBackAdapter.setNewData(lookBackList);
                        lookbackLine.setVisibility(View.VISIBLE);
                    } else {
                        lookbackLine.setVisibility(View.GONE);
                    }
                    // Flipping starts unless there is exactly one preview, which also covers a
                    // null or empty preview list.
                    if (!mViewFlipper.isFlipping() && (preList == null || preList.size() != 1)) {
                        mViewFlipper.setAutoStart(true);
                        mViewFlipper.startFlipping();
                    }
                    // The refresh spinner is closed only for a first-page result that arrives
                    // while a pull-to-refresh is active.
                    if (PAGE_NUM == 0 && refreshLayout.getState() == RefreshState.Refreshing){
                        refreshLayout.finishRefresh();
                    }
                    break;
                case 1:
                    Log.e("123", "加载失败");
                    Toast.makeText(mContext, "请求数据失败,请稍后重试" , Toast.LENGTH_SHORT).show();
                    // A failed first page ends an active refresh as unsuccessful and leaves the
                    // old lists on screen.
                    if (refreshLayout.getState() == RefreshState.Refreshing){
                        refreshLayout.finishRefresh(false);
                    }

                    break;
                case 2:
                    Log.e("123", "上拉加载成功");
                    // lookBackList already holds the appended rows, so passing it again redraws
                    // the whole replay list.
                    lookBackAdapter.setNewData(lookBackList);
                    if (refreshLayout.getState() == RefreshState.Loading){
                        refreshLayout.finishLoadMore();
                    }

                    break;
                case 3:
                    Log.e("123", "上拉加载失败,请稍后重试");
                    if (refreshLayout.getState() == RefreshState.Loading){
                        refreshLayout.finishLoadMore(false);
                    }
                    break;

                case 4:
                    // The load-more finishes as a success, but message.what is 4, so the next
                    // pull-up asks for the same page again.
                    Log.e("123", "上拉加载成功,但数据集合为0");
                    if (refreshLayout.getState() == RefreshState.Loading){
                        refreshLayout.finishLoadMore();
                    }
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });


    @Override
    protected void getArgument(Bundle bundle) {
    }

    @Override
    public void initNet() {

        // A new presenter is created on every initNet call, with this fragment as the listener for
        // results.
        livePresent = new LivePresent(this);
        // The request is always sent; when offline, the cache is read in parallel and posts code 0
        // on its own.
        livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            Log.e("123", "有网络");
        } else {
            Log.e("123", "无网络,加载缓存");
            getCache();
        }
    }


    @Override
    protected void initView(View view) {
        // Views must be found before initView wires adapters and listeners, and both must be ready
        // before results can arrive from initNet.
        findView(view);
        initView();
        initNet();
    }

    private void findView(View view) {
        titleLine = view.findViewById(R.id.title_line);
        liveLine = view.findViewById(R.id.live_line);
        lookbackLine = view.findViewById(R.id.lookback_line);
        mRoundNum = view.findViewById(R.id.round);
        mViewFlipper = view.findViewById(R.id.viewflipper);
        mLiveRecyclerView = view.findViewById(R.id.live_recycler);
        mLookBackRecyclerView = view.findViewById(R.id.lookback_recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mErrorLayout = view.findViewById(R.id.error_layout);
        mScrollView = view.findViewById(R.id.scroll_view);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initData() {

    }

    private void initView() {

        //直播
        mLiveRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mLiveRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        liveAdapter = new LiveListAdapter(R.layout.item_livefragment_recycler);
        mLiveRecyclerView.setNestedScrollingEnabled(false);
        mLiveRecyclerView.setHasFixedSize(true);
        mLiveRecyclerView.setFocusable(false);
        mLiveRecyclerView.setAdapter(liveAdapter);
        // A click on a live row opens the detail screen in live mode with that row's ID.
        liveAdapter.setOnItemClickListener((adapter, view, position) -> {
            //直播
            intent = new Intent(getContext(), LiveDetailsActivity.class);
            intent.putExtra(IS_LIVE, true);
            intent.putExtra(LIVE_ID, liveList.get(position).getLiveID());
            liveList.get(position).getImageUrl();
            Log.e("TAG-", "" + liveList.get(position).getLiveID());
            startActivity(intent);
        });
        liveAdapter.bindToRecyclerView(mLiveRecyclerView);
        liveAdapter.setEmptyView(R.layout.layout_no_data_new);

        //回看
        mLookBackRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
        mLookBackRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        lookBackAdapter = new RePlayListAdapter(R.layout.item_livefragment_recycler);
        mLookBackRecyclerView.setNestedScrollingEnabled(false);
        mLookBackRecyclerView.setFocusable(false);
        mLookBackRecyclerView.setAdapter(lookBackAdapter);
        lookBackAdapter.setOnItemClickListener((adapter, view, position) -> {
            intent = new Intent(mContext, LiveDetailsActivity.class);
            intent.putExtra(IS_LIVE, false);
            // The position indexes lookBackList, which grows with each successful load-more and is
            // the list the adapter shows.
            intent.putExtra(LIVE_ID, lookBackList.get(position).getLiveID());
            startActivity(intent);
        });


        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh goes back to page 0 and re-arms isFirstLoad, so loadData accepts the new
            // full page.
            isFirstLoad = true;
            PAGE_NUM = 0;
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });
        //上拉加载

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 请求回看
            if (message != null && (message.what == 2 || message.what == 0)) {
                // The page advances only after a success; e.g. page 0 loads (code 0), and a
                // pull-up asks for page 1. If that fails (code 3), the next pull-up asks for page
                // 1 again.
                PAGE_NUM++;
            }
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });

        // The header opens the full preview list, but only once a list has been received.
        titleLine.setOnClickListener(v -> {
            //点击头部，进入列表
            if (preList != null) {
                Intent intent = new Intent(mContext, LiveForeCastActivity.class);
                // The cast requires the stored list object to implement Serializable; otherwise it
                // throws ClassCastException.
                intent.putExtra(FORECAST_DATA, (Serializable) preList);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadMore(Livebean livebean) {
        // Replay rows from a further page are appended. An empty or null page gives code 4 and a
        // failed response gives code 3.
        message = handler.obtainMessage();
        if (livebean.isSuccess()) {
            //加载成功
            List<Livebean.ReplayListBean> replayList = livebean.getReplayList();
            if (replayList != null && replayList.size() > 0) {
                // This appends to the list the adapter already holds, creating it if the first
                // page had none.
                if (lookBackList == null) {
                    lookBackList = new ArrayList<>();
                }
                lookBackList.addAll(replayList);
                message.what = 2;
            } else {
                message.what = 4;
            }

        } else {
            message.what = 3;
            //加载错误
        }
        handler.sendMessage(message);
    }

    @Override
    public void loadData(Livebean livebean) {
        // A successful first page replaces all three lists at once. A failure posts code 1.
        message = handler.obtainMessage();
        if (livebean.isSuccess()) {
            // When isFirstLoad is already false, nothing is stored, and the obtained Message keeps
            // its default what of 0, so the handler redraws from the lists already held.
            if (isFirstLoad) {
                isFirstLoad = false;
                TOTAL_DATA = livebean;
                preList = livebean.getPreList();
                liveList = livebean.getLiveList();
                lookBackList = livebean.getReplayList();
                message.what = 0;
            }

        } else {
            message.what = 1;
            //加载错误
        }
        handler.sendMessage(message);
    }

    @Override
    public void loadError(String e) {
        message = handler.obtainMessage();
        // On page 0 the error counts as a first-page failure (code 1); on any later page it is a
        // load-more failure (code 3).
        if (PAGE_NUM == 0) {
            message.what = 1;
        } else {
            message.what = 3;
        }
        handler.sendMessage(message);
    }

    /**
     * 设置预告模块
     */
    public View setFlipper(Livebean.PreListBean data) {
        // Inflating with a null root gives a detached view that addView on the flipper then
        // attaches.
        View view = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null);
        TextView flipperText = view.findViewById(R.id.title);
        TextView flipperTimeText = view.findViewById(R.id.time);
        flipperText.setText(data.getTitle());
        //加载时间
        String s = DateUtils.IsTime(data.getBeginTime());
        // The begin time is formatted by DateUtils.IsTime before display.
        flipperTimeText.setText(s);
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("123", "LiveFragment==========onHiddenChanged()" +
                "--------hidden" + hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("123", "LiveFragment==========onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("123", "LiveFragment==========onResume()");
    }


    /**
     * 加载缓存的整页数据
     */
    private void getCache() {
        // Nothing is posted when the cache file is missing, so an offline first launch shows only
        // what the network request yields.
        if (new File(FileUtils.getFilePathName("livelist_json_cache")).exists()) {
            // The file read and JSON parse run off the main thread; only the Message reaches the
            // handler.
            new Thread(() -> {
                StringBuilder json = new StringBuilder();
                List<String> strings = FileUtils.readJson(DependsApplication.getInstance(), "livelist_json_cache");
                // Lines are joined with no separator, which keeps a JSON document split over
                // several lines valid.
                for (int i = 0; i < strings.size(); i++) {
                    json.append(strings.get(i));
                }
                String s = json.toString();
                Log.e("123", "读取缓存文件的json-----------" + s);
                Gson gson = new Gson();
                Livebean livebean;
                // A malformed cache yields null here, so the code-0 message is skipped rather than
                // crashing.
                try {
                    livebean = gson.fromJson(s, Livebean.class);
                } catch (JsonParseException e) {
                    livebean = null;
                }
                if (livebean != null && livebean.isSuccess()) {
                    //加载成功
                    message = Message.obtain();
                    TOTAL_DATA = livebean;
                    preList = livebean.getPreList();
                    liveList = livebean.getLiveList();
                    lookBackList = livebean.getReplayList();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }).start();

        }

    }

}
