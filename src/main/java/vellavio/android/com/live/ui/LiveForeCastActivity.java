/*
 * Lists upcoming live broadcasts, starting from the list passed in the "forecast_data" extra, and
 * lets the user reload or extend it with pull-down refresh and pull-up load-more. Requests go
 * through LivePresent with the post_sid string and PAGE_NUM. Results come back to loadData,
 * loadMore or loadError, which post a numbered message to handler. The handler then updates
 * preList, the adapter and the refresh layout. Reservation taps from the adapter are kept in
 * shared preferences as a comma-separated list of positions, and tapping a row opens
 * LiveDetailsActivity for that row's live id.
 */
package vellavio.android.com.live.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.ForeCastListAdapter;
import vellavio.android.com.live.base.LiveBaseActivity;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.SpacesItemDecoration;

public class LiveForeCastActivity extends LiveBaseActivity implements ForeCastListAdapter.ClickYuyueListener, LivePresent.LoadListener<Livebean> {
    private View mTitleBar;
    private ImageView mBack;
    private TextView mTitle;
    private RecyclerView mForeCastList;
    private ForeCastListAdapter liveListAdapter;
    private List<Livebean.PreListBean> preList;
    /**
     * Static, so the page counter is shared by every instance of this activity; each new instance
     * starts it again from the first page.
     */
    private static int PAGE_NUM = 0;
    private SmartRefreshLayout refreshLayout;
    private boolean isFirstLoad = true;
    private LivePresent livePresent;
    /**
     * Lets onResume skip its first call.
     */
    private boolean firstIn = true;


    @Override
    public void getIntentData() {
        // Unchecked cast; null when the extra is missing, in which case initData leaves the
        // adapter empty until a refresh.
        preList = (List<Livebean.PreListBean>) getIntent().getSerializableExtra("forecast_data");
        PAGE_NUM = 0;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_liveroom;
    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.toolbar);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitle = (TextView) mTitleBar.findViewById(R.id.tv_home_title);
        mBack = (ImageView) mTitleBar.findViewById(R.id.img_left_navagation_back);
        mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_title_return_black));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mForeCastList = (RecyclerView) findViewById(R.id.live_message_recycler);
        mForeCastList.setBackgroundColor(getResources().getColor(R.color.white));
        mForeCastList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mForeCastList.setNestedScrollingEnabled(false);//禁用嵌套滑动
        mForeCastList.setHasFixedSize(true);
        mForeCastList.setFocusable(false);
        mForeCastList.addItemDecoration(new SpacesItemDecoration(30));
        liveListAdapter = new ForeCastListAdapter(R.layout.item_livefragment_recycler, this);
        liveListAdapter.bindToRecyclerView(mForeCastList);
        liveListAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Reads the live id from preList at the clicked position, so preList must hold the same
        // rows as the adapter.
        liveListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, LiveDetailsActivity.class);
            intent.putExtra("is_live", false);
            intent.putExtra("forecast_page", true);
            intent.putExtra("LIVE_ID", preList.get(position).getLiveID());
            startActivity(intent);
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.e("123", "下拉刷新了.............");
            isFirstLoad = true;
            PAGE_NUM = 0;
            // Refresh resets the counter to the first page and asks again with the post_sid
            // string.
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.e("123", "上拉加载更多...");
            // The counter moves forward before the request; code 3 moves it back if the request
            // fails.
            PAGE_NUM++;
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);

        });
    }

    @Override
    public void initNet() {
        // Only creates the presenter; no request is sent here, so the first rows come only from
        // the intent extra.
        livePresent = new LivePresent(this);
    }

    @Override
    public void initData() {
        mTitle.setText(R.string.live_forecast);
        if (preList != null) {
            liveListAdapter.setNewData(preList);
        }
        mBack.setOnClickListener(v -> finish());
    }

    @Override
    public void clickYuyue(int position) {
        String value;
        // Each static getString or saveString call follows a newInstance with the same file name.
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        value = SharedPreferencesUtil.getString("live_yuyue_key", "");
        // Positions are kept as one comma-separated string: "" becomes "3" for position 3, "3"
        // becomes "3,5" for position 5, and tapping 5 again leaves "3,5" because the split entries
        // already contain "5".
        if (TextUtils.isEmpty(value)) {
            value = value + position;
        } else {
            if (!Arrays.asList(value.split(",")).contains(position + "")) {
                value = value + "," + position;
            }
        }
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", value);
    }

    @Override
    public void cancleYuyue(int position) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String value = SharedPreferencesUtil.getString("live_yuyue_key", "");
        // Copied into an ArrayList so entries can be removed; removing "5" from "3,5" saves "3",
        // removing "3" from "3" leaves no entries and saves an empty string, and a position not
        // present saves the value unchanged.
        List<String> entries = new ArrayList<>(Arrays.asList(value.split(",")));
        if (entries.remove(position + "")) {
            value = TextUtils.join(",", entries);
        }
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", value);
    }

    @Override
    public void loadMore(Livebean livebean) {
        // A successful page with no rows gets code 4, which only closes the load-more indicator; a
        // failed response gets code 3, which steps the counter back.
        message = handler.obtainMessage();
        if (livebean.isSuccess()) {
            if (livebean.getPreList() == null || livebean.getPreList().size() == 0) {
                message.what = 4;
            } else {
                // The page is appended to preList on the UI thread, which keeps item clicks and
                // adapter positions aligned.
                message.obj = livebean.getPreList();
                message.what = 2;
            }
        } else {
            message.what = 3;
        }
        handler.sendMessage(message);

    }

    /**
     * Shared by loadData and loadMore; each takes a fresh message from handler before filling it.
     */
    Message message;

    @Override
    public void loadData(Livebean livebean) {
        message = handler.obtainMessage();
        if (livebean.isSuccess()) {
            // Replaces the whole list; code 0 then hands it to the adapter.
            preList = livebean.getPreList();
            message.what = 0;
        } else {
            message.what = 1;
        }
        handler.sendMessage(message);
    }

    @Override
    public void loadError(String e) {
        // The toast is shown through runOnUiThread, then the error is handled as a failed
        // load-more through code 3.
        runOnUiThread(() -> {
            ToastUtils.showShort(this, e);
        });
        handler.sendEmptyMessage(3);
    }

    /**
     * Codes: 0 refreshed rows are ready, 1 refresh failed and a toast is shown, 2 a page to append
     * is in msg.obj, 3 a failed load-more or any error, 4 an empty page. Each case closes its
     * indicator only when the layout is in the matching state.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("123", "收到消息，数据加载成功");
                    liveListAdapter.setNewData(preList);
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    break;
                case 1:
                    Log.e("123", "加载失败");
                    Toast.makeText(LiveForeCastActivity.this, "请求数据失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(false);
                    }
                    break;
                case 2:
                    Log.e("123", "上拉加载成功");
                    // If no list came from the intent, the first appended page starts a new one;
                    // with a list, 10 rows plus a 10-row page gives 20 rows at positions 0 to 19.
                    if (preList == null) {
                        preList = new ArrayList<>();
                    }
                    preList.addAll((List<Livebean.PreListBean>) msg.obj);
                    liveListAdapter.setNewData(preList);
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore();
                    }
                    break;
                case 3:
                    Log.e("123", "上拉加载失败,请稍后重试");
                    // Steps back the increment from the load-more listener, so a failed request
                    // for page 2 leaves PAGE_NUM at 1 and the next pull-up asks for page 2 again.
                    if (PAGE_NUM > 0) {
                        PAGE_NUM--;
                    }
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore(false);
                    }
                    break;
                case 4:
                    Log.e("123", "上拉加载成功,但数据集合为0");
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback too.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as coming back from LiveDetailsActivity, rebind every row.
        if (!firstIn)
            liveListAdapter.notifyDataSetChanged();
        firstIn = false;
    }
}
