/*
 * Checks that a gallery row opens the picture it shows now, not the one bound when the row was
 * made. The gallery first gets two pictures, then the activity reference, then only the second
 * picture, and is rendered. The first row is reached through four nested first children and
 * clicked. The PictureDialogFragment tagged "picture_dialog_fragment" must then carry the second
 * picture in its JSON argument.
 */
package br.com.pelnolio.pms.ui.components

import android.view.ViewGroup
import br.com.pelnolio.pms.awaitStart
import br.com.pelnolio.pms.ui.activities.CreateCompleteActivity
import br.com.pelnolio.pms.ui.dialogs.PictureDialogFragment
import com.pelnolio.pms.sync.models.Picture
import java.lang.ref.WeakReference
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PictureGalleryComponentTest {

    // Rows are reused by position: once the first picture is gone, the first row opens the one it now shows.
    @Test
    fun aTappedRowOpensThePictureItShowsAfterTheListChanges() {
        awaitStart()
        val activity = Robolectric.buildActivity(CreateCompleteActivity::class.java).setup().get()
        val gallery = PictureGalleryComponent(activity)
        activity.setContentView(gallery)
        gallery.pictures(listOf(Picture(id = 1, uuid = "first"), Picture(id = 2, uuid = "second")))
        gallery.activity(WeakReference(activity))
        gallery.pictures(listOf(Picture(id = 2, uuid = "second")))
        gallery.render()

        var row = gallery as ViewGroup
        // The depth of four follows the component's view nesting; a change to that nesting changes
        // this count.
        repeat(4) { row = row.getChildAt(0) as ViewGroup }
        row.performClick()
        // Idling lets the fragment transaction started by the click commit before the fragment
        // manager is searched.
        ShadowLooper.idleMainLooper()
        val opened = activity.supportFragmentManager.findFragmentByTag("picture_dialog_fragment")!!
        assertTrue(opened.requireArguments().getString(PictureDialogFragment.PICTURE_AS_JSON)!!.contains("second"))
    }
}
