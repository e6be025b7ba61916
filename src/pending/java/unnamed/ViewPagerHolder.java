/*
 * Groups a ViewPager2, a RecyclerView and an androidx.viewpager2.widget.c instance so they travel
 * together; isScrolling returns the result of calling g on that instance.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

final public class ViewPagerHolder {
        public final ViewPager2 viewPager;
        public final androidx.viewpager2.widget.c scrollEventAdapter;
        public final RecyclerView recyclerView;

        public ViewPagerHolder(ViewPager2 viewPager, androidx.viewpager2.widget.c scrollEventAdapter, RecyclerView recyclerView) {
            this.viewPager = viewPager;
            this.scrollEventAdapter = scrollEventAdapter;
            this.recyclerView = recyclerView;
        }

        public boolean isScrolling() {
            return scrollEventAdapter.g();
        }
    }
