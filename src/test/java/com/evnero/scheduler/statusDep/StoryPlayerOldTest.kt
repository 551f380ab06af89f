/*
 * Plays an image, a twelve-word text and a clip through StoryPlayerOld, with the choreographer
 * paused so progress follows the fake clock. The tests check when each story hands over, that
 * pausing the host freezes the first story, and that a second clip's player reads zero after the
 * switch. model() reads StoryModel objects back from a Parcel. open() writes the image, registers
 * the clip's 5000 metadata and hosts the fragment.
 */
package com.evnero.scheduler.statusDep

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.view.View.VISIBLE
import com.evnero.scheduler.hostFragment
import com.evnero.scheduler.idleFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StoryPlayerOldTest {
    private fun model(type: Int, uri: String?, title: String, text: String? = null): StoryModel {
        val p = Parcel.obtain()
        // Writes uri, title, description, type and text in the order StoryModel.CREATOR must read
        // them; the rewind below lets it read from the start.
        p.writeString(uri); p.writeString(title); p.writeString("about $title"); p.writeInt(type); p.writeString(text)
        p.setDataPosition(0)
        return StoryModel.CREATOR.createFromParcel(p)
    }

    private fun open(player: StoryPlayerOld) = run {
        ShadowChoreographer.setPaused(true) // frames then follow the clock, so the bars keep story time
        val image = File(RuntimeEnvironment.getApplication().cacheDir, "pic.png")
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        ShadowMediaMetadataRetriever.addMetadata("/clip.mp4", 9, "5000")
        val stories = arrayOf(model(2, image.path, "pic"), model(1, null, "words", "a b c d e f g h i j k l"), model(3, "/clip.mp4", "clip"))
        hostFragment(player, Bundle().apply { putParcelableArray("stories", stories) })
    }

    @Test
    fun playsEachStoryForItsTimeThenGoesBack() {
        val p = StoryPlayerOld()
        val host = open(p).get()
        val b = p.binding
        assertEquals("about pic", b.storyDescription.text.toString())
        // Each check sits 50 to 100 ms from a boundary: the image ends near 3000, the text near
        // 6600, and the clip near 11600 (6600 plus 5000).
        idleFor(2950)
        assertNotNull(b.storyImage.drawable)
        assertEquals("pic", b.storyTitle.text.toString())
        idleFor(100)
        assertEquals("words", b.storyTitle.text.toString())
        assertEquals(VISIBLE, b.storyText.visibility)
        idleFor(3450)
        assertEquals("words", b.storyTitle.text.toString())
        idleFor(200)
        assertEquals(VISIBLE, b.playerView.visibility)
        idleFor(4850)
        assertFalse(host.isFinishing)
        idleFor(200)
        assertTrue(host.isFinishing)
    }

    @Test
    fun pausingStopsTheProgress() {
        val p = StoryPlayerOld()
        // pause() moves the host to paused; after 20 s the first story must still be current.
        val host = open(p).pause()
        idleFor(20000)
        assertEquals("pic", p.binding.storyTitle.text.toString())
        assertFalse(host.get().isFinishing)
    }

    @Test
    fun nextVideoStartsFromItsBeginning() {
        ShadowChoreographer.setPaused(true)
        ShadowMediaMetadataRetriever.addMetadata("/clip.mp4", 9, "5000")
        val p = StoryPlayerOld()
        hostFragment(p, Bundle().apply { putParcelableArray("stories", arrayOf(model(3, "/clip.mp4", "one"), model(3, "/clip.mp4", "two"))) })
        p.exoPlayer.j(0, 4000L)
        // Idles in 100 ms steps until the title changes, for at most 200 steps, or 20 s.
        repeat(200) { if (p.binding.storyTitle.text.toString() == "one") idleFor(100) }
        assertEquals("two", p.binding.storyTitle.text.toString())
        assertEquals(0L, p.exoPlayer.Z())
    }
}
