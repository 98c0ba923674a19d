/*
 * Lets the user reorder news channels and move them between a "mine" and a "recommended" group in
 * a full-screen dialog, then writes the result back to the channel database when the dialog
 * closes. onCreate styles the ChannelView and calls initData, which loads liked and not-liked rows
 * from ChannelDao and hands them to init. init wraps each row in a Channel, fills the shared data
 * map that ChannelAdapter serves to the view, and registers the listeners. On dismissal every
 * stored row is deleted and rewritten with like flags and positions taken from the view's current
 * order, and OnDissmissInterface receives the saved liked rows plus the tapped position.
 */
package com.belbevik.sd.component.main.news;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cheng.channel.Channel;
import com.cheng.channel.ChannelView;
import com.cheng.channel.ViewHolder;
import com.cheng.channel.adapter.BaseStyleAdapter;
import com.cheng.channel.adapter.ChannelListenerAdapter;
import com.belbevik.core.channeldao.AppDatabase;
import com.belbevik.core.channeldao.ChannelDao;
import com.belbevik.core.channeldao.ChannelData;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.sd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ChannelEditDialog extends Dialog {

    ChannelDao channelDao;

    /**
     * Maps a group title to its channels; LinkedHashMap keeps insertion order, so the "我的栏目" group
     * put first in init comes before the "推荐栏目" group when the map is iterated.
     */
    private LinkedHashMap<String, List<Channel>> data = new LinkedHashMap<>();
    private ChannelView channelView;
    private String TAG = "qwh:";
    /**
     * Position of the channel tapped to leave the dialog; -20 means no channel was tapped, as when
     * the back icon closes it, and the value is reset to -20 after the dismiss callback reads it.
     */
    public int posit = -20;
    /**
     * Becomes true once setEditStyle runs in an edit session, so the sorting subtitle is set only
     * once; channelEditFinish resets it.
     */
    private boolean isEditMode = false;
    private ChannelAdapter channelAdapter;
    public List<ChannelData> channelDataIsLike;
    public List<ChannelData> channelDataNotLike;

    TextView title;
    ImageView ivBack;
    Context context;
    public OnDissmissInterface onDissmissInterface;

    /**
     * Count of liked rows whose lock is 1, built up in init and passed to ChannelView as its fixed
     * count.
     */
    int channelFixedCount = 0;

    public void setOnDissmissInterface(OnDissmissInterface onDissmissInterface) {
        this.onDissmissInterface = onDissmissInterface;
    }

    /**
     * Called from the dismiss listener after saving: list holds the liked rows read back from
     * ChannelDao, and posit is the tapped position or -20.
     */
    public interface OnDissmissInterface{
        void OnDissmiss(List<ChannelData> list, int posit);
    }

    public ChannelEditDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_channel_edit_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        channelView = findViewById(R.id.channelView);
        title = findViewById(R.id.txt_middle_title);
        ivBack = findViewById(R.id.img_back);

        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                dismiss();
            }

        });

        channelView.setSubTitleName("点击进入栏目");
        channelView.setOtherSubTitleName("点击添加栏目");
        //设置各标题文字大小
        channelView.setTipEditTextColor(context.getResources().getColor(R.color.primary));
        channelView.setTipFinishTextColor(context.getResources().getColor(R.color.primary));
        channelView.setTipEditTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        channelView.setSubTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        channelView.setTipFinishTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        channelView.setOtherSubTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        channelView.setPlatesTitleSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        channelView.setPlatesTitleBold(true);
        channelView.setPlatesTitleColor(context.getResources().getColor(R.color.title));
        title.setText("所有栏目");

        // Built before initData because init passes it to setStyleAdapter.
        channelAdapter = new ChannelAdapter();
        initData();
    }

    /**
     * Loads rows through the AppDatabase singleton and splits them by like flag with
     * loadAllIsLike, then builds the view with init. The two like lists are only refreshed when
     * getAll returns a non-null list.
     */
    public void initData(){
        channelDao = AppDatabase.getInstance().ChannelDao();
        List<ChannelData> channelDataList = channelDao.getAll();
        if (channelDataList != null){
            Log.e(TAG,"channelDataList：" + channelDataList.size());
            channelDataIsLike = channelDao.loadAllIsLike(true);
            channelDataNotLike = channelDao.loadAllIsLike(false);
        }
        init();
    }

    /**
     * Wraps every row in a Channel that carries the row itself as its object, so savaLike and
     * saveNotLike can cast it back to ChannelData.
     */
    public void init(){
        List<Channel> data1 = new ArrayList<>();
        List<Channel> data2 = new ArrayList<>();
        for (int i = 0; i < channelDataIsLike.size(); i++) {
            ChannelData channelTabBean = channelDataIsLike.get(i);
            data1.add(new Channel(channelTabBean.getCatename(),channelTabBean));
            // For example, five liked rows of which two have lock 1 leave channelFixedCount at 2.
            if (channelTabBean.getLock() == 1){
                channelFixedCount++;
            }
        }
        for (int i = 0; i < channelDataNotLike.size(); i++) {
            ChannelData channelTabBean = channelDataNotLike.get(i);
            data2.add(new Channel(channelTabBean.getCatename(),channelTabBean));
        }

        data.put("我的栏目",data1);
        data.put("推荐栏目",data2);

        // Caps the fixed count at the size of the liked group: 2 locked out of 5 passes 2, and if
        // all 5 were locked the else branch passes 5.
        if (data1.size() > channelFixedCount){
            channelView.setChannelFixedCount(channelFixedCount);
        } else {
            channelView.setChannelFixedCount(data1.size());
        }
        channelView.setStyleAdapter(channelAdapter);
        channelView.setOnChannelListener(new ChannelListenerAdapter() {
            @Override
            public void channelItemClick(int position, Channel channel) {
                Log.i(TAG + "点击", position + ".." + channel);
                // Recorded before dismiss so the dismiss listener can hand it to OnDissmiss.
                posit = position;
                dismiss();
            }

            @Override
            public void channelEditStateItemClick(int position, Channel channel) {
                Log.i(TAG +"编辑中:", position + ".." + channel);
            }

            @Override
            public void channelEditFinish(List<Channel> currentChannel) {
                channelView.setSubTitleName("点击进入栏目");
                Log.i(TAG, "finish" + channelView.isChange() );
                // Clearing the flag lets the next setEditStyle switch the subtitle again.
                isEditMode = false;
            }

            @Override
            public void channelEditStart() {
                channelView.setSubTitleName("拖拽可以排序");
                Log.i(TAG, "channelEditStart");
            }
        });
        // Runs on every dismissal, whether it comes from the back icon or from a channel tap.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Deletes all stored rows first, so the inserts that follow leave exactly the rows
                // now shown in the view, with no stale positions.
                List<ChannelData> list = channelDao.getAll();
                for (ChannelData loc : list){
                    channelDao.delete(loc);
                }
                // Liked rows are saved first because saveNotLike numbers its rows after the liked
                // count: with 3 mine and 2 recommended, liked rows get positions 0 to 2 and the
                // rest 3 and 4.
                savaLike();
                saveNotLike();
                // The rows are saved even when no listener is set; only the callback and the posit
                // reset are skipped.
                if (onDissmissInterface != null){
                    onDissmissInterface.OnDissmiss(channelDao.loadAllIsLike(true), posit);
                    posit = -20;
                }
            }
        });
    }

    /**
     *保存我喜欢的
     */
    private void savaLike() {
        // Walks the view's current "mine" order, so each position follows any drag the user made;
        // each row is the ChannelData attached in init, changed in place and inserted.
        for (int i = 0; i < channelView.getMyChannel().size(); i++) {
            Channel channel = channelView.getMyChannel().get(i);
            ChannelData channelData = (ChannelData) channel.getObj();
            channelData.setLike(true);
            channelData.setPosition(i);
            channelDao.insertAll(channelData);
        }
    }

    /**
     *保存不喜欢的
     */
    private void saveNotLike() {
        // Reads only the first group that getOtherChannel returns.
        List otherList = channelView.getOtherChannel().get(0);
        for (int i = 0; i < otherList.size(); i++) {
            Channel channel = (Channel) otherList.get(i);
            ChannelData channelData = (ChannelData) channel.getObj();
            channelData.setLike(false);
            // Offsets by the "mine" count so these positions continue after the liked rows without
            // overlapping them.
            channelData.setPosition(i + channelView.getMyChannel().size());
            channelDao.insertAll(channelData);
        }
    }

    /**
     * Supplies ChannelView with item views, the shared data map, and the styling for each item
     * state.
     */
    class ChannelAdapter extends BaseStyleAdapter<ChannelAdapter.MyViewHolder> {
        @Override
        public MyViewHolder createStyleView(@NonNull ViewGroup parent, String channel) {
            // Each item shows its channel name in tv; iv, the delete icon, is visible only in edit
            // style.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_channel_item, null);
            MyViewHolder holder = new MyViewHolder(view);
            holder.tv.setText(channel);
            return holder;
        }

        @Override
        public LinkedHashMap<String, List<Channel>> getChannelData() {
            return data;
        }

        @Override
        public void setNormalStyle(MyViewHolder holder) {
            holder.tv.setBackgroundResource(R.drawable.channel_item_back);
            holder.iv.setVisibility(View.INVISIBLE);
        }

        /**
         * Locked items get grey text and a different background from normal and edit items.
         */
        @Override
        public void setFixedStyle(MyViewHolder holder) {
            holder.tv.setTextColor(Color.parseColor("#999999"));
            holder.tv.setBackgroundResource(R.drawable.channel_item_blue_back);
        }

        /**
         * Called for each item when editing starts; the isEditMode check switches the subtitle
         * only for the first item of a session, and the flag then stays true until
         * channelEditFinish.
         */
        @Override
        public void setEditStyle(MyViewHolder holder) {
            holder.tv.setBackgroundResource(R.drawable.channel_item_back);
            holder.iv.setVisibility(View.VISIBLE);
            if (channelView != null && !isEditMode) {
                channelView.setSubTitleName("拖拽可以排序");
            }
            isEditMode = true;

        }

        @Override
        public void setFocusedStyle(MyViewHolder holder) {
        }

        /**
         * Holds the item's name text, delete icon and add icon, looked up from list_channel_item.
         */
        class MyViewHolder extends ViewHolder {
            TextView tv;
            ImageView iv;
            ImageView ivAdd;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_channel);
                iv = itemView.findViewById(R.id.iv_delete);
                ivAdd = itemView.findViewById(R.id.iv_add);
            }
        }

    }
}
