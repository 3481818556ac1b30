package de.ixmevex.audiui.itemdecoration;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DividerItemDecorationTest {

    /** Four rows of view types 0, 1, 0, 0. */
    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemViewType(int position) {
            return position == 1 ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    private static String offsets(RecyclerView.ItemDecoration decoration) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new Adapter());
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 100, 200);
        StringBuilder bottoms = new StringBuilder();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, recyclerView.getChildAt(i), recyclerView, new RecyclerView.State());
            bottoms.append(rect.bottom);
        }
        return bottoms.toString();
    }

    @Test
    public void dividersGoBetweenItemsAndWhereTheDelegateAllowsThem() {
        ColorDrawable divider = new ColorDrawable() {
            @Override
            public int getIntrinsicHeight() {
                return 2;
            }
        };
        assertEquals("2220", offsets(new DividerItemDecoration(divider, 16)));
        assertEquals("0020", offsets(new DividerItemDecoration(divider, 16, new DividerItemDecoration.ShowDividerDelegate() {
            @Override
            public boolean showDivider(int viewTypeCurrentItem, int viewTypeNextItem) {
                return viewTypeCurrentItem != 1 && viewTypeNextItem != 1;
            }
        })));
    }
}
