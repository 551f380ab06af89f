/*
 * Plays the stories from the navigation arguments on a StoriesProgressView, drawing each as text,
 * an image or a video with a matching segment length. onComplete shows any loaded interstitial and
 * navigates up. onCreateView must run before the callbacks, since it sets binding, stories and the
 * progress view they use. onCreate registers an action bar menu-visibility listener that onDestroy
 * removes, and only non-pro users get the ads SDK initialized.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;

import com.evnero.scheduler.viewmodels.HomeViewModel;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import common.StoryDurations;

import databinding.FragmentStatusViewBinding;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import java.io.File;
import java.util.List;
import java.util.Objects;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import listeners.AdsInitializationListener;

import model.Story;

import prefs.FlutterPreferences;

import statusview.BaseStatusViewFragment;
import statusview.MenuVisibilityListener;
import statusview.StatusClickListener;
import statusview.StatusViewFragmentArgs;
import statusview.StatusesObserver;

/**
 * Shows the stories from the fragment arguments one at a time. onNext() and onPrev() move currentStoryIndex
 * forward and back and redraw through setUpStatus().
 */
public final class StatusViewFragment extends BaseStatusViewFragment implements StoriesProgressView.StoriesListener {

    /**
     * Index of the story on screen. onNext() can raise it to stories.size(), and setUpStatus() then
     * leaves the view unchanged.
     */
    public int currentStoryIndex;

    public int pendingIndex;

    /**
     * Created in onCreateView; its isProUser() both sets the premium flag on the binding and
     * decides whether ads are initialized.
     */
    public FlutterPreferences sharedPref;

    public FragmentStatusViewBinding binding;

    /**
     * Scoped to this fragment's own ViewModelStore, because ownerProducer returns the fragment
     * itself, so the instance is not shared with the activity.
     */
    public final Lazy homeViewModel;

    /**
     * Holds the navigation arguments rather than a view model; its status.stories list fills
     * stories.
     */
    public final NavArgsLazy statusViewModel;

    /**
     * One progress segment per entry; onCreateView reads entry 0, so an empty list throws
     * IndexOutOfBoundsException there.
     */
    public List<Story> stories;

    public StoriesProgressView storiesProgressView;

    public InterstitialAd interstitialAd;

    /**
     * Kept so that onDestroy removes the same instance onCreate added.
     */
    public MenuVisibilityListener menuVisibilityListener;

    public StatusViewFragment() {
        super();
        Function0 ownerProducer = () -> StatusViewFragment.this;
        this.homeViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                () -> ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore(),
                () -> {
                    Object owner = ownerProducer.invoke();
                    ViewModelProvider.Factory factory = null;
                    // Use the owner's factory when it supplies one. If it returns null, fall back
                    // to this fragment's getDefaultViewModelProviderFactory().
                    if (owner instanceof androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                        factory = ((androidx.lifecycle.HasDefaultViewModelProviderFactory) owner).getDefaultViewModelProviderFactory();
                    }
                    if (factory == null) {
                        factory = StatusViewFragment.this.getDefaultViewModelProviderFactory();
                    }
                    return factory;
                });
        // Reads the arguments on the first getValue(); a fragment created without arguments throws
        // IllegalStateException here.
        this.statusViewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(StatusViewFragmentArgs.class), () -> {
            Bundle arguments = StatusViewFragment.this.getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + StatusViewFragment.this + " has null arguments");
            }
            return arguments;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast requires an AppCompatActivity host; without a support action bar no listener is
        // registered and menuVisibilityListener stays null.
        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            MenuVisibilityListener listener = new MenuVisibilityListener(this);
            this.menuVisibilityListener = listener;
            actionBar.addOnMenuVisibilityListener(listener);
        }
        // Sets the flag the Fragment lifecycle checks after onCreate, as Fragment.onCreate would.
        mCalled = true;
    }

    @Override
    public void onDestroy() {
        // The action bar outlives this fragment, so the listener added in onCreate is removed.
        ActionBar actionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
        // Both checks are needed: the action bar can be absent, and the listener is null when
        // onCreate found no action bar.
        if (actionBar != null && this.menuVisibilityListener != null) {
            actionBar.removeOnMenuVisibilityListener(this.menuVisibilityListener);
        }
        mCalled = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentStatusViewBinding) DataBindingUtil.inflate(inflater,
                com.evnero.scheduler.R.layout.fragment_status_view, container, false, null);
        this.stories = ((StatusViewFragmentArgs) this.statusViewModel.getValue()).status.stories;
        Context context = requireContext();
        this.sharedPref = new FlutterPreferences(context, 28);
        StoriesProgressView progressView = this.binding.stories;
        this.storiesProgressView = progressView;
        progressView.setStoriesCount(this.stories.size());
        this.binding.setPremium(this.sharedPref.isProUser());

        // The first story's duration is set before startStories() so the first segment runs at the
        // right length. Text gets StoryDurations.textDuration(text), images a fixed 3000 ms and
        // videos their measured length; any other type keeps the view's current duration. Only
        // image and video stories bind a time.
        String type = this.stories.get(0).type;
        switch (type) {
            case "text": {
                String text = this.stories.get(0).text;
                // A text story without text, or a media story without a path, fails here with
                // NullPointerException.
                Objects.requireNonNull(text);
                this.storiesProgressView.setStoryDuration(StoryDurations.textDuration(text));
                break;
            }
            case "image":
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
                break;
        }

        // The listener must be attached before startStories() so the segment callbacks reach
        // onNext, onPrev and onComplete.
        this.storiesProgressView.setStoriesListener(this);
        this.storiesProgressView.startStories();
        this.binding.prevArea.setOnClickListener(new StatusClickListener(this, 0));
        this.binding.nextArea.setOnClickListener(new StatusClickListener(this, 1));
        ((HomeViewModel) this.homeViewModel.getValue()).statuses.observe(this.getViewLifecycleOwner(), StatusesObserver.INSTANCE);
        // Draws the story at currentStoryIndex, which is 0 unless an earlier view of this same
        // fragment advanced it.
        this.setUpStatus();
        this.setHasOptionsMenu(true);
        // AdsInitializationListener receives this fragment once the SDK is ready.
        if (!this.sharedPref.isProUser()) {
            MobileAds.initialize(this.requireContext(), new AdsInitializationListener(this));
        }

        return this.binding.getRoot();
    }

    /**
     * Shows exactly one of textView, imageView and videoView for the story at currentStoryIndex,
     * loads its content and resets the segment duration. A playing video is stopped in every case,
     * even when the index is past the end.
     */
    public final void setUpStatus() {
        // Stopping first keeps a previous video from playing on behind a text or image story.
        if (this.binding.videoView.isPlaying()) {
            this.binding.videoView.stopPlayback();
        }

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
                    // A missing file skips decoding, so imageView keeps whatever bitmap it showed
                    // before.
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
                    // The duration is measured before playback starts so that the segment length
                    // matches the clip.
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
     * Returns the clip length in milliseconds from the duration metadata key (9,
     * METADATA_KEY_DURATION); for example, "15000" gives 15000. When that key is absent, it
     * creates a MediaPlayer for the URI, reads getDuration() and releases the player. Any
     * exception, including NumberFormatException from a non-numeric value, propagates unchanged.
     */
    public final long getVideoDurationMs(Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(this.requireContext(), uri);
                String duration = retriever.extractMetadata(9);
                long durationMs;
                if (duration == null) {
                    MediaPlayer player = MediaPlayer.create(this.requireContext(), uri);
                    durationMs = player.getDuration();
                    player.release();
                } else {
                    durationMs = Long.parseLong(duration);
                }
                return durationMs;
            } finally {
                retriever.release();
            }
        } catch (Throwable throwable) {
            // sneakyThrow itself throws; the throw keyword only tells the compiler that this path
            // does not return.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.evnero.scheduler.R.menu.status_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the rate item acts, yet true is returned for every item, so no other handler sees a
        // selection.
        if (item.getItemId() == com.evnero.scheduler.R.id.rate) {
            ((HomeViewModel) this.homeViewModel.getValue()).openStorePage(this.requireContext());
        }

        return true;
    }

    @Override
    public void onComplete() {
        // An ad is shown only if one has been loaded; navigation up follows in either case.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show(this.requireActivity());
        }

        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onNext() {
        ++this.currentStoryIndex;
        this.setUpStatus();
    }

    @Override
    public void onPrev() {
        int index = this.currentStoryIndex;
        // At index 0 nothing changes; otherwise, for example, 2 becomes 1 and that story is
        // redrawn.
        if (index >= 1) {
            index--;
            this.currentStoryIndex = index;
            this.setUpStatus();
        }
    }

    // Rethrows checked exceptions (e.g. from release()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is not checked at run time and the original throwable
        // object is thrown as is.
        throw (T) thrown;
    }

}
