/*
 * Shows a list of drawable resource IDs as carousel pages by inflating a carousel layout and
 * wiring up the CarouselView inside it. While the list is empty, view() draws nothing; otherwise
 * it sets the page count and an image listener that loads each page's picture. The carousel is
 * kept in a field so it can be unmounted when the component leaves the window.
 */
package br.com.pelnolio.pms.ui.components

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.pelnolio.pms.R
import br.com.pelnolio.pms.ui.components.anvil.LinearLayoutComponent
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener
import trikita.anvil.Anvil
import trikita.anvil.BaseDSL.size
import trikita.anvil.BaseDSL.withId
import trikita.anvil.BaseDSL.xml
import trikita.anvil.DSL.orientation

class CarouselViewComponent(context: Context) : LinearLayoutComponent(context) {

    private var pictures: List<Int> = ArrayList()
    private var carouselView: CarouselView? = null

    override fun view() {

        // The early return leaves the component without size, orientation or children until a
        // non-empty list arrives through pictures().
        if (pictures.isEmpty()) {
            return
        }

        size(MATCH_PARENT, MATCH_PARENT)
        orientation(LinearLayout.VERTICAL)

        xml(R.layout.carousel_layout) {
            withId(R.id.carouselView) {
                carouselView = Anvil.currentView() as CarouselView?
                carouselView?.let { carouselView ->
                    carouselView.pageCount = pictures.size
                    carouselView.setImageListener(object : ImageListener {
                        override fun setImageForPosition(position: Int, imageView: ImageView) {
                            imageView.scaleType = ImageView.ScaleType.FIT_XY
                            // position indexes pictures directly, which relies on pageCount having
                            // been set to pictures.size above.
                            imageView.setImageResource(pictures[position])
                        }
                    })
                }
            }
        }

    }

    fun pictures(pictures: List<Int>) {
        this.pictures = pictures
    }

    override fun onDetachedFromWindow() {
        // Releases Anvil's hold on the stored carousel before the normal detach runs.
        Anvil.unmount(this.carouselView, true)
        super.onDetachedFromWindow()
    }

}
