/*
 * Lets the user arrange home columns in two grids. The subscribed grid can be dragged, tapped, or
 * edited to remove items; the unsubscribed grid adds a column back with a tap. getColumnsData
 * loads both lists from SpColumnsHelper, falling back to the columns passed in the intent when no
 * subscribed list is stored. Changes are saved and announced with a ReLoadHomeColumns event when
 * editing ends and again when the activity is destroyed, each time only if the subscribed list's
 * JSON differs from the stored one.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.home.adapter.CustomColumnAdapter;
import com.android.tyrb.home.adapter.DragItemHelperCallBack;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.SpColumnsHelper;
import com.android.tyrb.viewutils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomColumnActivity extends BaseActivity implements CustomColumnAdapter.ClickCloseListener {
    @BindView(R.id.recycler_1)
    RecyclerView mRecyclerOne;
    @BindView(R.id.recycler_2)
    RecyclerView mRecyclerTwo;
    @BindView(R.id.text_over)
    TextView mTextOver;
    @BindView(R.id.image_back)
    ImageView imageback;
    private CustomColumnAdapter mSubAdapter;
    private CustomColumnAdapter mUnSubAdapter;
    private ArrayList<ColumnsBean> subData = new ArrayList<>();
    private ArrayList<ColumnsBean> unSubData = new ArrayList<>();
    private List<ColumnsBean> mColumnsData;
    private Gson mGson;
    /**
     * JSON of the subscribed list as read at startup. onDestroy compares against it to decide
     * whether to save.
     */
    private String subColumsStr;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Full column list passed in by the caller. It is used only when no subscribed list has
        // been stored.
        mColumnsData = (List<ColumnsBean>) intent.getSerializableExtra("intent_columns");

    }

    public void setOnCloseDrawerLayoutListener(OnCloseDrawerLayoutlistener listener) {
    }


    @Override
    protected int getLayout() {
        return R.layout.layout_custom_column;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "编辑栏目";
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        super.initView(mSavedInstanceState);
        // Must run before the adapters are built, since it may replace subData and unSubData with
        // freshly parsed lists.
        getColumnsData();
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Nothing was stored, so every passed-in column starts as subscribed.
        if (subData != null && subData.size() == 0) {
            subData.addAll(mColumnsData);
        }
        mSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, subData, this);
        mUnSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, unSubData, null);
        mSubAdapter.setNewData(subData);
        mUnSubAdapter.setNewData(unSubData);

        GridLayoutManager subLayoutMananger = new GridLayoutManager(this, 4);
        subLayoutMananger.setReverseLayout(false);
        subLayoutMananger.setOrientation(GridLayoutManager.VERTICAL);
        GridLayoutManager unSubLayoutMananger = new GridLayoutManager(this, 4);
        unSubLayoutMananger.setReverseLayout(false);
        unSubLayoutMananger.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerOne.setLayoutManager(subLayoutMananger);
        mRecyclerTwo.setLayoutManager(unSubLayoutMananger);
        mRecyclerOne.setAdapter(mSubAdapter);
        mRecyclerTwo.setAdapter(mUnSubAdapter);
        // Only the subscribed grid is draggable.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new DragItemHelperCallBack());
        mItemTouchHelper .attachToRecyclerView(mRecyclerOne);
        // Returns the tapped position with result code 10002 and closes.
        mSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("position",position);
            setResult(10002,intent);
            finish();
        });

        mUnSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("position",position);
            setResult(10002,intent);
            finish();
        });

        // The first long press turns on edit mode and shows the done button. While already
        // editing, the press is not consumed.
        mSubAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!mSubAdapter.getCanEdit()) {
                mSubAdapter.setCanEdit(true);
                mTextOver.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        });

        // replaces the listener above: tapping an unsubscribed column subscribes it
        mUnSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            ColumnsBean columnsBean = unSubData.get(position);
            unSubData.remove(position);
            subData.add(columnsBean);
            mSubAdapter.notifyDataSetChanged();
            mUnSubAdapter.notifyDataSetChanged();
        });

        // Ending edit mode saves and broadcasts the list if it changed.
        mTextOver.setOnClickListener(v -> {
            if (mSubAdapter.getCanEdit()) {
                mSubAdapter.setCanEdit(false);
                mTextOver.setVisibility(View.GONE);
                refreshHomeColumnData();
            }
        });
    }


    @Override
    public void clickClose(int postion) {
        // Keeps at least five subscribed columns. With 6, the tapped one moves to the unsubscribed
        // list, leaving 5; with 5, only a toast appears.
        if (subData.size() > 5) {
            ColumnsBean columnsBean = subData.get(postion);
            subData.remove(postion);
            mSubAdapter.notifyDataSetChanged();
            unSubData.add(columnsBean);
            mUnSubAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(this, "栏目需要保留至少5个,无法删除!!");
        }
    }

    public void refreshHomeColumnData() {
        // Compares the currently stored JSON with the new list, so tapping done without changes
        // saves nothing.
        if (!SpColumnsHelper.getSubColumnsMessage(this).equals(new Gson().toJson(subData))) {
            saveColumnsMessage();
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Compares against the startup JSON rather than the stored one, so changes already saved
        // through refreshHomeColumnData are saved and posted again here.
        if (!subColumsStr.equals(mGson.toJson(subData))) {
            saveColumnsMessage();
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
        super.onDestroy();
    }

    protected void getColumnsData() {
        if (mGson == null) {
            mGson = new Gson();
        }
        // The keys must match saveColumnsMessage and Home's (SpColumnsHelper). An empty string means
        // nothing stored, and then the current lists are kept.
        subColumsStr = SpColumnsHelper.getSubColumnsMessage(this);
        String unSubColumsStr = SpColumnsHelper.getUnSubColumnsMessage(this);
        if (!TextUtils.isEmpty(subColumsStr)) {
            // Gson builds a new list, so subData no longer refers to the field's initial list.
            subData = mGson.fromJson(subColumsStr, new TypeToken<List<ColumnsBean>>() {
            }.getType());
        }
        if (!TextUtils.isEmpty(unSubColumsStr)) {
            unSubData = mGson.fromJson(unSubColumsStr, new TypeToken<List<ColumnsBean>>() {
            }.getType());
        }
    }

    protected void saveColumnsMessage() {
        // Both lists are written together so the stored split between them stays consistent.
        SpColumnsHelper.saveSubColumnsMessage(this, subData);
        SpColumnsHelper.saveUnSubColumnsMessage(this, unSubData);
    }

    public interface OnCloseDrawerLayoutlistener {
        void closeDrawerLayout();

        void clickItem(int postion);
    }
}
