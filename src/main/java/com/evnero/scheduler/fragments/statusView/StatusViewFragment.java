package com.evnero.scheduler.fragments.statusView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.a0_2;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.q0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.r0_2;

import com.evnero.scheduler.viewmodels.HomeViewModel;

import common.StoryDurations;

import databinding.FragmentStatusViewBinding;

import h.s_2;

import java.io.File;
import java.util.List;
import java.util.Objects;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import listeners.AdsInitializationListener;

import model.Story;

import statusview.BaseStatusViewFragment;
import statusview.MenuVisibilityListener;
import statusview.StatusClickListener;
import statusview.StatusViewFragmentArgs;
import statusview.StatusesObserver;

import u6.k_2;

import xg.o_2;

/**
 * Shows the stories from the fragment arguments one at a time. f() and i() move currentStoryIndex
 * forward and back and redraw through setUpStatus().
 */
public final class StatusViewFragment extends BaseStatusViewFragment implements StoriesProgressView.a_2 {

    /**
     * Index of the story on screen. f() can raise it to stories.size(), and setUpStatus() then
     * leaves the view unchanged.
     */
    public int currentStoryIndex;

    public int pendingIndex;

    public a0_2 sharedPref;

    public FragmentStatusViewBinding binding;

    public final ng.d_2 homeViewModel;

    public final g1.f_2 statusViewModel;

    public List<Story> stories;

    public StoriesProgressView storiesProgressView;

    public c7.a_2 interstitialAd;

    public StatusViewFragment() {
        super();
        wg.a_2 ownerProducer = () -> StatusViewFragment.this;
        this.homeViewModel = q0_2.a(this, o_2.a(HomeViewModel.class),
                () -> ((r0_2) ownerProducer.b()).m(),
                () -> {
                    Object owner = ownerProducer.b();
                    o0_2.b_2 factory = null;
                    // Use the owner's factory when it supplies one. If it returns null, fall back
                    // to this fragment's j().
                    if (owner instanceof androidx.lifecycle.k_2) {
                        factory = ((androidx.lifecycle.k_2) owner).j();
                    }
                    if (factory == null) {
                        factory = StatusViewFragment.this.j();
                    }
                    return factory;
                });
        this.statusViewModel = new g1.f_2<>(o_2.a(StatusViewFragmentArgs.class), () -> {
            Bundle arguments = StatusViewFragment.this.C;
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + StatusViewFragment.this + " has null arguments");
            }
            return arguments;
        });
    }

    @Override
    public void M(Bundle savedInstanceState) {
        h.e_2 activity = (h.e_2) this.t();
        h.a_2 actionBar = activity.A();
        if (actionBar != null) {
            MenuVisibilityListener listener = new MenuVisibilityListener(this);
            ((s_2) actionBar).m.add(listener);
        }
        b0 = true;
    }

    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentStatusViewBinding) ViewDataBinding.g(inflater,
                com.evnero.scheduler.R.layout.fragment_status_view, container, false, null);
        this.stories = ((StatusViewFragmentArgs) this.statusViewModel.getValue()).status.stories;
        Context context = n0();
        this.sharedPref = new a0_2(context, 28);
        StoriesProgressView progressView = this.binding.stories;
        this.storiesProgressView = progressView;
        progressView.setStoriesCount(this.stories.size());
        this.binding.setPremium(this.sharedPref.t());

        // Assumes at least one story. On an empty list, get(0) throws IndexOutOfBoundsException.
        String type = this.stories.get(0).type;
        switch (type) {
            case "text": {
                String text = this.stories.get(0).text;
                Objects.requireNonNull(text);
                this.storiesProgressView.setStoryDuration(StoryDurations.textDuration(text));
                break;
            }
            case "image":
                // Image stories use a fixed 3000 ms, which is 3 seconds.
                this.storiesProgressView.setStoryDuration(3000L);
                this.binding.setTime(this.stories.get(0).time);
                break;
            case "video": {
                String path = this.stories.get(0).path;
                Objects.requireNonNull(path);
                Uri videoUri = Uri.fromFile(new File(path));
                this.storiesProgressView.setStoryDuration(this.getVideoDurationMs(videoUri));
                this.binding.setTime(this.stories.get(0).time);
                break;
            }
            default:
                // An unknown type sets no duration here, so the progress view keeps whatever
                // duration it already had.
                break;
        }

        this.storiesProgressView.setStoriesListener(this);
        this.storiesProgressView.y.get(0).b();
        this.binding.prevArea.setOnClickListener(new StatusClickListener(this, 0));
        this.binding.nextArea.setOnClickListener(new StatusClickListener(this, 1));
        ((HomeViewModel) this.homeViewModel.getValue()).statuses.f(this.H(), StatusesObserver.INSTANCE);
        this.setUpStatus();
        this.t0(true);
        // Only non-premium users load ads. This is the same flag bound to the layout as premium
        // above.
        if (!this.sharedPref.t()) {
            k_2.a(this.n0(), new AdsInitializationListener(this));
        }

        return this.binding.c;
    }

    public final void setUpStatus() {
        // Stop any running video before switching stories, so its playback doesn't carry over into
        // a text or image story.
        if (this.binding.videoView.isPlaying()) {
            this.binding.videoView.stopPlayback();
        }

        // No upper bound is checked before this point, so an index at or past the end must be
        // ignored here.
        if (this.currentStoryIndex < this.stories.size()) {
            Story story = this.stories.get(this.currentStoryIndex);
            String type = story.type;
            String path = story.path;
            switch (type) {
                case "text": {
                    Log.e("ddddddddd", "setUpStatus: Text");
                    this.binding.textView.setVisibility(0);
                    this.binding.imageView.setVisibility(8);
                    this.binding.videoView.setVisibility(8);
                    this.binding.textView.setText(story.text);
                    String text = story.text;
                    Objects.requireNonNull(text);
                    this.storiesProgressView.setStoryDuration(StoryDurations.textDuration(text));
                    break;
                }
                case "image": {
                    Log.e("ddddddddd", "setUpStatus: Image");
                    if (this.binding.videoView.isPlaying()) {
                        this.binding.videoView.stopPlayback();
                    }

                    this.storiesProgressView.setStoryDuration(3000L);
                    this.binding.textView.setVisibility(8);
                    this.binding.videoView.setVisibility(8);
                    this.binding.imageView.setVisibility(0);
                    Objects.requireNonNull(path);
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        Bitmap bitmap = type.equals("video") ? ThumbnailUtils.createVideoThumbnail(path, 1)
                                : BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        this.binding.imageView.setImageBitmap(bitmap);
                    }
                    break;
                }
                case "video": {
                    Log.e("ddddddddd", "setUpStatus: Video");
                    this.binding.textView.setVisibility(8);
                    this.binding.imageView.setVisibility(8);
                    this.binding.videoView.setVisibility(0);
                    Objects.requireNonNull(path);
                    Uri videoUri = Uri.fromFile(new File(path));
                    // The segment length comes from the file's own duration. A 15 s clip gives a
                    // 15000 ms segment.
                    this.storiesProgressView.setStoryDuration(this.getVideoDurationMs(videoUri));
                    this.binding.videoView.setVideoURI(videoUri);
                    this.binding.videoView.start();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Returns the media length in milliseconds. Key 9 is METADATA_KEY_DURATION. If the metadata
     * has no duration, a MediaPlayer is opened to read it instead. Any exception is rethrown
     * unchecked.
     */
    public final long getVideoDurationMs(Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this.n0(), uri);
            String duration = retriever.extractMetadata(9);
            long durationMs;
            if (duration == null) {
                MediaPlayer player = MediaPlayer.create(this.n0(), uri);
                durationMs = player.getDuration();
                player.release();
            } else {
                // The metadata value is a decimal string in milliseconds, so "15000" becomes
                // 15000.
                durationMs = Long.parseLong(duration);
            }
            retriever.release();
            return durationMs;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void R(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.evnero.scheduler.R.menu.status_menu, menu);
    }

    @Override
    public boolean Y(MenuItem item) {
        if (item.getItemId() == com.evnero.scheduler.R.id.rate) {
            ((HomeViewModel) this.homeViewModel.getValue()).openStorePage(this.n0());
        }

        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }

    @Override
    public void b() {
        c7.a_2 ad = this.interstitialAd;
        // The interstitial is shown only when one has been set. Otherwise the call after this runs
        // directly.
        if (ad != null) {
            ad.d(this.m0());
        }

        k.d_2.b(this).n();
    }

    @Override
    public void f() {
        // This increments without a bound check and relies on setUpStatus() ignoring out-of-range
        // indexes.
        ++this.currentStoryIndex;
        this.setUpStatus();
    }

    @Override
    public void i() {
        int index = this.currentStoryIndex;
        // On the first story, going back does nothing, and the index never drops below 0.
        if (index >= 1) {
            index--;
            this.currentStoryIndex = index;
            this.setUpStatus();
        }
    }

    // Rethrows checked exceptions (e.g. from release()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
