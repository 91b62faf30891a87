/*
 * Builds a grid of the room's expression images each time its view is created, and passes a tapped
 * expression to a listener. After newInstance, the host hands in the router and the callback
 * through setters. The router supplies the live room's expression list. The anonymous adapter
 * draws each entry with Glide, and the click handler forwards the entry at the tapped position.
 */
package com.baijiayun.groupclassui.chat.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's expressions in a grid; a tap hands the expression to the chat input.
 */
public class EmojiFragment extends Fragment {
    /**
     * Read only in onCreateView, so it must be set before the view is created; a router set later
     * has no effect until the view is rebuilt, and with none the grid is empty.
     */
    private IRouter router;
    private OnEmojiClickListener callBack;

    public static EmojiFragment newInstance() {
        return new EmojiFragment();
    }

    public void setRouter(IRouter router) {
        this.router = router;
    }

    public void setCallBack(OnEmojiClickListener callBack) {
        this.callBack = callBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list is fetched once per view creation; the adapter and the click handler both index
        // into this same list, so a tapped position always matches the image drawn there.
        List<LPExpressionModel> expressions = router == null ? new ArrayList<>() : router.getLiveRoom().getExpressions();
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(8);
        // Eight columns, with every cell a 32dp square image whatever the grid's width.
        int size = DisplayUtils.dip2px(inflater.getContext(), 32);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return expressions.size();
            }

            @Override
            public Object getItem(int position) {
                return expressions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused when it is an ImageView; otherwise a new one is made.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                Glide.with(imageView).load(expressions.get(position).getUrl()).into(imageView);
                return imageView;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The callback is read at tap time, so one set after the view exists still works; a
            // tap with none set does nothing.
            if (callBack != null) callBack.onEmojiSelected(expressions.get(position));
        });
        return grid;
    }

    public interface OnEmojiClickListener {
        void onEmojiSelected(LPExpressionModel expression);
    }
}
