/*
 * Shows the list of ChangedVoice entries in a RecyclerView, one row per entry with its icon, name,
 * duration, tempo and pitch, and highlights the row that was tapped last. The row list lives in a
 * static field, so every adapter instance reads and replaces the same list, and building a new
 * adapter empties it until setDatas is called. onBindViewHolder stores each row's position as the
 * root view's tag and makes the adapter itself the click and long-click handler. onClick and
 * onLongClick read that tag back to tell the registered listeners which row was hit. The highlight
 * state is the single currentClickPos, which clearAllFocus resets to -1.
 */
package com.dalrera.haha.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.haha.R;
import com.dalrera.haha.entity.ChangedVoice;
import com.dalrera.haha.utils.FileUtil;

import java.util.ArrayList;

public class ChangedVoicesAdapter extends RecyclerView.Adapter<ChangedVoicesAdapter.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    private String TAG = "ChnagedVoicesAdapter";
    private LayoutInflater layoutInflater;
    /**
     * Static, so it is shared by every adapter instance, and getItem, getItemCount and binding all
     * read it.
     */
    public static ArrayList<ChangedVoice> datas;
    private Context mContext;
    private RecyclerViewOnItemClickListener onItemClickListener;
    private RecyclerViewOnItemLongClickListener onItemLongClickListener;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int currentClickPos = -1;

    //构造方法
    public ChangedVoicesAdapter(Context context) {
        // Replaces the shared static list, so rows that were set through an earlier adapter are
        // dropped.
        datas = new ArrayList<>();
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public ChangedVoice getItem(int pos){return datas.get(pos); }

    public ArrayList<ChangedVoice> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller makes later show up on the next
     * rebind.
     */
    public void setDatas(ArrayList<ChangedVoice> datas) {
        ChangedVoicesAdapter.datas = datas;
        Log.i(TAG,"--Adapter----setDatas----");
        notifyDataSetChanged();
    }

    /**
     *  具体方法同父类，可参考api
     */
    @Override
    public ChangedVoicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_rcv_voices_changed,parent,false);
        ViewHolder holder = new ViewHolder(view);
        holder.rootView = view;
        holder.icon = (ImageView) view.findViewById(R.id.img_rcv_voices_icon);
        holder.txtName = (TextView) view.findViewById(R.id.txt_rcv_voices_name);
        holder.txtDuration = (TextView) view.findViewById(R.id.txt_rcv_voices_duration);
        holder.txtTempo = (TextView) view.findViewById(R.id.txt_rcv_voices_tempo);
        holder.txtPitch = (TextView) view.findViewById(R.id.txt_rcv_voices_pitch);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChangedVoicesAdapter.ViewHolder holder, int position) {

        holder.txtName.setText(datas.get(position).getName());
        // Only the tapped row gets the bold theme colour. The else branch has to reset both colour
        // and typeface, because a recycled holder keeps the styling of the row it showed before.
        if(currentClickPos == position){
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.color_theme_quyin));
            holder.txtName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }else{
            holder.txtName.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.txtName.getPaint().setTypeface(Typeface.DEFAULT);
        }
        Drawable iconDrawable = FileUtil.getImageFromAssets(mContext, datas.get(position).getImage());
        holder.icon.setImageDrawable(iconDrawable);
        holder.txtDuration.setText("时长" + datas.get(position).getDuration());
        holder.txtTempo.setText("音速" + datas.get(position).getTempo());
        holder.txtPitch.setText("音调" + datas.get(position).getPitch());

        // The tag carries the position for onClick and onLongClick. It is set on every bind so
        // that a recycled view reports its current row.
        holder.rootView.setTag(position);
        holder.rootView.setOnClickListener(this);
        holder.rootView.setOnLongClickListener(this);

    }

    /**
     *创建一个自定义的ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        ImageView icon;
        TextView txtName;
        TextView txtDuration;
        TextView txtTempo;
        TextView txtPitch;
        boolean isClick = false;

        public ViewHolder(View v) {
            super(v);
        }
    }

    //实现点击事件
    @Override
    public void onClick(View v) {
        if(onItemClickListener != null){
            // The highlight only moves when a click listener is registered. The full
            // notifyDataSetChanged redraws both the previously highlighted row and the new one.
            currentClickPos = (Integer) v.getTag();
            onItemClickListener.onItemClickListener(v,currentClickPos);
            notifyDataSetChanged();
        }
    }
    //实现长按事件
    @Override
    public boolean onLongClick(View v) {
        if(onItemLongClickListener != null){
            // With no long-click listener the method returns false, so the event is left
            // unconsumed.
            return onItemLongClickListener.onItemLongClickListener(v,(Integer)v.getTag());
        }else{
            return false;
        }
    }

    //设置触发方法
    public void setRecyclerViewOnItemClickListener(RecyclerViewOnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    //设置长按触发方法
    public void setOnItemLongClickListener(RecyclerViewOnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    //声明一个点击的接口
    public interface RecyclerViewOnItemClickListener{
        void onItemClickListener(View v, int pos);
    }
    //声明一个长按的接口
    public interface RecyclerViewOnItemLongClickListener{
        boolean onItemLongClickListener(View v, int pos);
    }

    public void clearAllFocus(){
        currentClickPos = -1;
        notifyDataSetChanged();
    }

}
