// Stand-in written for this project for CarouselView (com.synnapps.carouselview), which no package registry here
// serves: a swipeable pager of pageCount images, each filled in by the ImageListener.

package com.synnapps.carouselview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class CarouselView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var imageListener: ImageListener? = null

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = pageCount

        override fun isViewFromObject(view: View, page: Any): Boolean = view === page

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            imageListener?.setImageForPosition(position, imageView)
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
            container.removeView(page as View)
        }

        // Pages are made again after each change, so a new listener fills them.
        override fun getItemPosition(page: Any): Int = POSITION_NONE
    }

    private val pager = ViewPager(context)

    var pageCount: Int = 0
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    init {
        pager.adapter = adapter
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setImageListener(imageListener: ImageListener) {
        this.imageListener = imageListener
        adapter.notifyDataSetChanged()
    }
}
