// Stand-in written for this project for CarouselView's ImageListener (com.synnapps.carouselview), which no package
// registry here serves: fills the image view of one page of the carousel.

package com.synnapps.carouselview

import android.widget.ImageView

interface ImageListener {
    fun setImageForPosition(position: Int, imageView: ImageView)
}
