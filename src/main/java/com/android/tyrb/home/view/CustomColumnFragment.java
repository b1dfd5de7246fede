/*
 * Shows the user's home columns in a drawer as two four-wide grids, one for subscribed columns and
 * one for unsubscribed ones. Both grids are reloaded from SpColumnsHelper storage each time
 * initListData runs. A long press on a subscribed item turns on edit mode and shows the done text.
 * In edit mode the adapter reports close taps back through clickClose, which moves an item to the
 * unsubscribed list, while tapping an unsubscribed item moves it to the subscribed list. Finishing
 * edit mode or destroying the fragment saves both lists and posts a ReLoadHomeColumns event when
 * the subscribed list's JSON differs from what is stored. The host gets item clicks and close
 * requests through the listener passed to newInstance.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.home.adapter.CustomColumnAdapter;
import com.android.tyrb.home.adapter.DragItemHelperCallBack;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.SpColumnsHelper;
import com.android.tyrb.viewutils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomColumnFragment extends BaseFragment implements CustomColumnAdapter.ClickCloseListener {
    @BindView(R.id.recycler_1)
    RecyclerView mRecyclerOne;
    @BindView(R.id.recycler_2)
    RecyclerView mRecyclerTwo;
    @BindView(R.id.text_over)
    TextView mTextOver;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    private CustomColumnAdapter mSubAdapter;
    private CustomColumnAdapter mUnSubAdapter;
    private List<ColumnsBean> mColumnsData;
    /**
     * getColumnsData replaces these lists with the stored ones on each reload. The adapters are
     * built from whatever lists these fields hold at that moment, and clickClose and the move
     * listener edit those same lists.
     */
    private List<ColumnsBean> subData = new ArrayList<>();
    private List<ColumnsBean> unSubData = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    /**
     * This field is static, so every instance shares the listener most recently passed to
     * newInstance. The item click handlers call it directly, so it must be set before the grids
     * take clicks; only the close button checks it for null.
     */
    public static onCloseDrawerLayoutlistener mCloseDrawelayoutListener;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_custom_column;
    }

    public static CustomColumnFragment newInstance(Bundle extras, onCloseDrawerLayoutlistener closeDrawerLayoutlistener) {
        CustomColumnFragment fragment = new CustomColumnFragment();
        fragment.setArguments(extras);
        mCloseDrawelayoutListener = closeDrawerLayoutlistener;
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    /**
     * Runs on every initListData call and rebuilds both adapters from storage, so any moves made
     * since the last save are dropped.
     */
    private void initRecyclerview() {
        getColumnsData();
        // When the stored subscribed list is empty, the columns from the intent_columns argument
        // become the subscribed list. For example, a first opening with nothing saved shows every
        // passed column.
        if (subData != null && subData.size() == 0) {
            subData.addAll(mColumnsData);
        }
        mSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, subData,this);
        mUnSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, unSubData,null);
        mSubAdapter.setNewData(subData);
        mUnSubAdapter.setNewData(unSubData);
        // the reloaded grid is not in edit mode
        mTextOver.setVisibility(View.GONE);

        GridLayoutManager subLayoutMananger = new GridLayoutManager(mActivity, 4);
        subLayoutMananger.setReverseLayout(false);
        subLayoutMananger.setOrientation(GridLayoutManager.VERTICAL);

        GridLayoutManager unSubLayoutMananger = new GridLayoutManager(mActivity, 4);
        unSubLayoutMananger.setReverseLayout(false);
        unSubLayoutMananger.setOrientation(GridLayoutManager.VERTICAL);

        mRecyclerOne.setLayoutManager(subLayoutMananger);
        mRecyclerTwo.setLayoutManager(unSubLayoutMananger);

        mRecyclerOne.setAdapter(mSubAdapter);
        mRecyclerTwo.setAdapter(mUnSubAdapter);

        // One drag helper for the grid: the lists reload on every drawer opening.
        if (mItemTouchHelper == null) {
            mItemTouchHelper = new ItemTouchHelper(new DragItemHelperCallBack());
            mItemTouchHelper.attachToRecyclerView(mRecyclerOne);
        }
        mSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCloseDrawelayoutListener.clickItem(position);
            mCloseDrawelayoutListener.closeDrawerLayout();
        });

        mUnSubAdapter.setOnItemClickListener((adapter, view1, position) -> {
            mCloseDrawelayoutListener.clickItem(position);
            mCloseDrawelayoutListener.closeDrawerLayout();
        });

        // The first long press turns on edit mode and consumes the event. Once edit mode is on,
        // this returns false, so the press is not consumed here.
        mSubAdapter.setOnItemLongClickListener((adapter, view12, position) -> {
            if(!mSubAdapter.getCanEdit()) {
                mSubAdapter.setCanEdit(true);
                mTextOver.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        });

        // Set on the unsubscribed adapter after the listener above. It appends the tapped column
        // to the end of the subscribed list; for example, tapping position 2 of [A, B, C] leaves
        // [A, B] and adds C to the subscribed side.
        mUnSubAdapter.setOnItemClickListener((adapter, view13, position) -> {
            ColumnsBean columnsBean = unSubData.get(position);
            unSubData.remove(position);
            subData.add(columnsBean);
            //刷新
            mSubAdapter.notifyDataSetChanged();
            mUnSubAdapter.notifyDataSetChanged();
        });

        // While the fragment lives, leaving edit mode is the point where changes are saved and
        // announced.
        mTextOver.setOnClickListener(v -> {
            if(mSubAdapter.getCanEdit()) {
                mSubAdapter.setCanEdit(false);
                mTextOver.setVisibility(View.GONE);
                refreshHomeColumnData();
            }
        });

        mImageClose.setOnClickListener(v -> {
            if(mCloseDrawelayoutListener != null) {
                mCloseDrawelayoutListener.closeDrawerLayout();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void initListData(){
        initRecyclerview();
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
        // Cast from the serializable extra. initRecyclerview reads it only as the fallback
        // subscribed list.
        mColumnsData = (List<ColumnsBean>) arguments.getSerializable("intent_columns");
    }

    /**
     * 减1位
     * @param position
     */
    @Override
    public void clickClose(int position) {
        // Keeps at least five subscribed columns. With six, a close moves the tapped column to the
        // end of the unsubscribed list and leaves five; with five or fewer, only the toast is
        // shown.
        if(subData.size() > 5) {
            ColumnsBean columnsBean = subData.get(position);
            subData.remove(position);
            mSubAdapter.notifyDataSetChanged();
            unSubData.add(columnsBean);
            mUnSubAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(mActivity, "栏目需要保留至少5个,无法删除!!");
        }
    }

    /**
     * 对接口进行回调
     */
    public interface onCloseDrawerLayoutlistener{
        void closeDrawerLayout();

        void clickItem(int position);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Compares the JSON of the current list with the saved string. A reorder changes the JSON,
        // so it also counts as a change. An unchanged list triggers no save or reload event, nor
        // do lists that were never loaded (no adapter yet).
        if(mSubAdapter != null && !SpColumnsHelper.getSubColumnsMessage(mActivity).equals(new Gson().toJson(subData))) {
            saveColumnsMessage();
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
        super.onDestroy();
    }

    public void refreshHomeColumnData(){
        // Uses the same JSON comparison as onDestroy but skips the adapter check. Here it is
        // reached from the done button, after the adapters exist.
        if(!SpColumnsHelper.getSubColumnsMessage(mActivity).equals(new Gson().toJson(subData))) {
            saveColumnsMessage();
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
    }

    /**
     * 获取栏目数据
     */
    protected void getColumnsData() {
        // A missing unsubscribed list becomes an empty one below, while the subscribed list is
        // kept exactly as returned.
        subData = SpColumnsHelper.getSubColumnsList(mActivity);
        unSubData = SpColumnsHelper.getUnSubColumnsList(mActivity);
        if(unSubData == null){
            unSubData = new ArrayList<>();
        }
    }

    /**
     * 保存栏目
     */
    protected void saveColumnsMessage() {
        // Both lists are written together so that a column moved between them ends up stored on
        // one side only.
        SpColumnsHelper.saveSubColumnsMessage(mActivity, subData);
        SpColumnsHelper.saveUnSubColumnsMessage(mActivity, unSubData);
    }
}
