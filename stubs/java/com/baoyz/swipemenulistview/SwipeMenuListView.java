// Stand-in for a list view whose rows reveal a button menu on a horizontal swipe.
// Each row is the adapter's view plus a menu strip shown only for the open row.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Unlike the library, this stub has no slide animation and no open or close interpolators: the
 * menu strip is simply shown or hidden by changing its visibility.
 */
public class SwipeMenuListView extends ListView {

    /** Menu opens on a swipe to the left; any negative value opens on a swipe to the right. */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int slop;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private int direction = DIRECTION_LEFT;
    private int openPosition = INVALID_POSITION;
    private int downPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean swallow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void open(int position) {
        openPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Row) {
                ((Row) getChildAt(i)).showMenu();
            }
        }
    }

    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int p = pointToPosition((int) downX, (int) downY);
        View child = p == INVALID_POSITION ? null : getChildAt(p - getFirstVisiblePosition());
        downPosition = child instanceof Row ? ((Row) child).position : INVALID_POSITION;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        return downPosition != INVALID_POSITION && Math.abs(dx) > slop
                && Math.abs(dx) > Math.abs(ev.getY() - downY);
    }

    private void startSwipe() {
        swiping = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            startSwipe();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                swallow = openPosition != INVALID_POSITION;
                if (swallow) {
                    open(INVALID_POSITION);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSwipe(ev)) {
                    startSwipe();
                    if (!swallow) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping || swallow) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = swiping || swallow;
                if (swiping && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    open((ev.getX() - downX) * direction < 0 ? downPosition : INVALID_POSITION);
                }
                swiping = false;
                swallow = false;
                if (handled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** One list row: the adapter's view followed by the menu strip. */
    private class Row extends LinearLayout {

        int position;
        SwipeMenu menu;
        final LinearLayout menuView;

        Row() {
            super(SwipeMenuListView.this.getContext());
            setOrientation(HORIZONTAL);
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(HORIZONTAL);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        @SuppressWarnings("deprecation")
        void bind(int pos, View content) {
            position = pos;
            if (getChildAt(0) != content) {
                if (getChildCount() > 1) {
                    removeViewAt(0);
                }
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                addView(content, 0, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1));
            }
            // A new menu is built on every bind, with no view type set; the library builds one
            // menu when it creates a row view and tags it with the adapter's view type.
            menu = new SwipeMenu(getContext());
            if (creator != null) {
                creator.create(menu);
            }
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setBackgroundDrawable(item.getBackground());
                button.setImageResource(item.getIcon());
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int clicked = Row.this.position;
                        SwipeMenu clickedMenu = Row.this.menu;
                        open(INVALID_POSITION);
                        if (listener != null) {
                            // The menu is closed before the listener runs, and the listener's
                            // boolean result is ignored; the library closes the menu only when the
                            // listener returns false.
                            listener.onMenuItemClick(clicked, clickedMenu, index);
                        }
                    }
                });
                menuView.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            showMenu();
        }

        void showMenu() {
            menuView.setVisibility(position == openPosition ? VISIBLE : GONE);
        }
    }

    /** Wraps the caller's adapter, delegating everything and wrapping each row view. */
    private class MenuAdapter implements ListAdapter {

        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row();
            View old = row.getChildCount() > 1 ? row.getChildAt(0) : null;
            row.bind(position, inner.getView(position, old, parent));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
