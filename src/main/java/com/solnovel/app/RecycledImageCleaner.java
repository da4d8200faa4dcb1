/*
 * When the home list moves a row view to its scrap heap, clears the bitmaps from the row's two
 * picture views so the reused view holds no old images.
 */
package com.solnovel.app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

class RecycledImageCleaner implements AbsListView.RecyclerListener {
    RecycledImageCleaner(ParentFragmentHome home) {
        this.home = home;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        ImageView img = (ImageView) view
                .findViewById(R.id.home_listview_item_pic1);
        // A row without either picture view is tolerated; that lookup is simply skipped.
        if (img != null) {
            img.setImageBitmap(null);
        }
        img = (ImageView) view
                .findViewById(R.id.home_listview_item_pic2);
        if (img != null) {
            img.setImageBitmap(null);
        }
    }

    final ParentFragmentHome home;
}
