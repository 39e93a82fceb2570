// Stand-in for CardScaleHelper (com.view.jameson.library.CardScaleHelper): a small working
// replacement, not the library's code. On a horizontal RecyclerView it snaps the nearest card to
// the centre, shrinks the cards by their distance from the centre (the centred one is full size),
// and starts at the given item.
package com.view.jameson.library;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardScaleHelper {

    private static final float SIDE_SCALE = 0.9f;

    private int currentItemPos;

    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards(rv);
            }
        });
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> scaleCards(recyclerView));
        recyclerView.post(() -> recyclerView.scrollToPosition(currentItemPos));
    }

    private static void scaleCards(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            float distance = Math.abs((card.getLeft() + card.getRight()) / 2f - center);
            float ratio = card.getWidth() == 0 ? 0 : Math.min(1f, distance / card.getWidth());
            card.setScaleY(1f - (1f - SIDE_SCALE) * ratio);
        }
    }
}
