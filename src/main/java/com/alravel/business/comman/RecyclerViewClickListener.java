/*
 * A callback that receives the tapped or long-pressed row view and its position.
 */
package com.alravel.business.comman;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);

}
