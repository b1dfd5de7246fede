/*
 * Shows an editable column list. In edit mode every item except the first plays an animation and
 * reveals a close button. setCanEdit redraws all rows, a tap on close reports the row's position
 * to the listener, and onItemMove reorders the backing list during drags driven by
 * DragItemHelperCallBack, which also keeps position 0 fixed.
 */
package com.android.tyrb.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.ColumnsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomColumnAdapter extends BaseQuickAdapter<ColumnsBean, BaseViewHolder> {

	private boolean mCanEdit;
	private ClickCloseListener mListener;
	private List<ColumnsBean>  mData;

	public interface ClickCloseListener{
		void clickClose(int position);
	}

	public CustomColumnAdapter(int layoutResId, @Nullable List<ColumnsBean> data,ClickCloseListener listener) {
		super(layoutResId, data);
		mData = data;
		mListener = listener;
	}

	public void setCanEdit(boolean canEdit) {
		mCanEdit = canEdit;
		this.notifyDataSetChanged();
	}

	public boolean getCanEdit() {
		return mCanEdit;
	}

	@Override
	protected void convert(BaseViewHolder helper, ColumnsBean item) {
			helper.setText(R.id.text_columnname, item.getColumnName());
			View view = helper.getView(R.id.relative);
			View close = helper.getView(R.id.layout_close);
			if (mCanEdit) {
				if (helper.getLayoutPosition() != 0) {
					Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.custom_column);
					view.startAnimation(loadAnimation);
					close.setVisibility(View.VISIBLE);
				} else {
					view.clearAnimation();
					close.setVisibility(View.GONE);
				}
			} else {
				// Both branches reset the animation and the close button because recycled rows may
				// still carry edit-mode state.
				view.clearAnimation();
				close.setVisibility(View.GONE);
			}

			// The position is read when the tap happens, not at bind time, so it stays correct
			// after items have moved.
			close.setOnClickListener(v -> {
				if (mListener!=null){
                    mListener.clickClose(helper.getLayoutPosition());
                }
			});
	}

	/**
	 * 数据移动
	 * @param fromPosition 原位置
	 * @param toPosition 目标位置
	 */
	public void onItemMove(int fromPosition, int toPosition) {
		// Removes, then reinserts, shifting the items between: moving 1 to 3 in [A,B,C,D] gives
		// [A,C,D,B].
		ColumnsBean remove = mData.get(fromPosition);
		mData.remove(fromPosition);
		mData.add(toPosition,remove);
		notifyItemMoved(fromPosition, toPosition);
	}
}
