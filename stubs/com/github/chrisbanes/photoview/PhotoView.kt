// Stand-in written for this project for PhotoView (com.github.chrisbanes.photoview), a zoomable image view that no
// package registry here serves: here a plain ImageView, without zoom.

package com.github.chrisbanes.photoview

import android.content.Context
import android.widget.ImageView

class PhotoView(context: Context) : ImageView(context)
