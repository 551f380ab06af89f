/*
 * Plays a list of stories, received as navigation arguments, one at a time as an image, a video or
 * text, with StoryPlayerProgressView timing each one. onCreateView reads the StoryModel array,
 * sets the first story's display time and wires the progress view and tap handling to this
 * fragment. loadImage(i) presets the display time of story i+1, releases any running video, then
 * shows story i by its type with its title and description. A video runs in a player built per
 * story and held in releasablePlayer; releasePlayer tears it down on pause, stop, each story
 * change and the end.
 */
package com.evnero.scheduler.statusDep;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import databinding.ActivityStoryPlayerBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import na.l0_2;

import r6.d0_2;
import r6.n_2;

import s4.b0_2;
import s4.f0_2;
import s4.g0_2;
import s4.n0_2;
import s4.n1_2;
import s4.p1_2;
import s4.t1_2;
import s4.t_2;
import s4.u1_2;
import s4.z0_2;

import storyplayer.BaseFragment;
import storyplayer.StoryImageListener;
import storyplayer.StoryPlayerOldArgs;
import storyplayer.StoryTouchListener;

import util.ReadingTime;

public final class StoryPlayerOld extends BaseFragment implements StoryPlayerProgressView.StoryPlayerListener {
    /**
     * Set in onCreateView; every later use checks it and throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public ActivityStoryPlayerBinding binding;
    /**
     * The player that releasePlayer tears down; assigned at the end of the video branch of
     * loadImage and set back to null by releasePlayer.
     */
    public n1_2 releasablePlayer;
    /**
     * Starts as an empty array so it is never null before onCreateView replaces it with the
     * navigation argument.
     */
    public StoryModel[] stories;
    /**
     * Along with currentWindowIndex, reset to 0 by loadImage before a new video is positioned with
     * them, so a saved value never carries into the next story.
     */
    public long playbackPosition;
    public int currentWindowIndex;
    /**
     * The most recently built player; releasePlayer clears releasablePlayer but not this field.
     */
    public n1_2 exoPlayer;
    public final NavArgsLazy storyViewModel;
    public final String TAG;

    public StoryPlayerOld() {
        super();
        StoryModel[] stories = new StoryModel[0];
        this.stories = stories;
        // Arguments are read through the provider only when getValue() is called, which happens in
        // onCreateView.
        this.storyViewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(StoryPlayerOldArgs.class), new FragmentArgumentsProvider(this));
        this.TAG = "ddddddddd";
    }

    public static final int INITIAL_INDEX = 0;




    // Saves the playback state, then releases the player and all of its resources.
    public final void releasePlayer() {
        // A null field means no video player is live, as before the first video story or after an
        // earlier release.
        n1_2 it = this.releasablePlayer;
        if(it !=null){
           // These two values record where the released player stopped.
           this.playbackPosition = it.Z();
           this.currentWindowIndex = it.F();
            it.w(it.l());
            it.c.a();
            b0_2 playerImpl = it.b;
            // identityHashCode in hex tags this instance in the log line below, e.g. "Release
            // 1b6d3586 [...]".
            String playerId = Integer.toHexString(System.identityHashCode(playerImpl));
            String deviceInfo = d0_2.e;
            String registeredModules;
            synchronized (g0_2.class) {
                registeredModules = g0_2.b;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Release ");
            stringBuilder.append(playerId);
            stringBuilder.append(" [");
            stringBuilder.append("ExoPlayerLib/2.17.1");
            stringBuilder.append("] [");
            stringBuilder.append(deviceInfo);
            stringBuilder.append("] [");
            stringBuilder.append(registeredModules);
            stringBuilder.append("]");
            Log.i("ExoPlayerImpl", stringBuilder.toString());
            playerImpl.z0();
            if (d0_2.a < 21) {
                AudioTrack audioTrack = playerImpl.P;
                if (audioTrack != null) {
                    audioTrack.release();
                    playerImpl.P = null;
                }
            }
            playerImpl.z.a(false);
            p1_2 volumeManager = playerImpl.B;
            p1_2.c_2 volumeReceiver = volumeManager.e;
            if (volumeReceiver != null) {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // logged so the remaining teardown still runs, and the field is cleared either
                // way.
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    r6.o_2.d("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            t1_2 wakeLockManager = playerImpl.C;
            wakeLockManager.d = false;
            wakeLockManager.a();
            u1_2 wifiLockManager = playerImpl.D;
            wifiLockManager.d = false;
            wifiLockManager.a();
            s4.d_2 audioFocusManager = playerImpl.A;
            audioFocusManager.c = null;
            audioFocusManager.a();
            f0_2 internalPlayer = playerImpl.k;
            boolean released;
            // The wait in o0 is bounded by releaseTimeoutMs. released is true at once when V is
            // already set or E.isAlive() is false; otherwise it takes V's value after the wait.
            synchronized (internalPlayer) {
                if (!internalPlayer.V && internalPlayer.E.isAlive()) {
                    internalPlayer.D.f(7);
                    internalPlayer.o0(new s4.d0_2(internalPlayer), internalPlayer.releaseTimeoutMs);
                    released = internalPlayer.V;
                } else {
                    released = true;
                }
            }
            if (!released) {
                n_2 listeners = playerImpl.l;
                listeners.b(10, o4.n_2.x);
                listeners.a();
            }
            playerImpl.l.c();
            playerImpl.i.j(null);
            playerImpl.t.b(playerImpl.r);
            z0_2 playbackInfo = playerImpl.j0.f(1);
            playerImpl.j0 = playbackInfo;
            z0_2 resetPlaybackInfo = playbackInfo.a(playbackInfo.b);
            playerImpl.j0 = resetPlaybackInfo;
            resetPlaybackInfo.q = resetPlaybackInfo.s;
            playerImpl.j0.r = 0L;
            playerImpl.r.a();
            playerImpl.q0();
            // Only a surface the player owns is released here, and the field is nulled so it
            // cannot be released a second time.
            Surface surface = playerImpl.ownedSurface;
            if (surface != null) {
                surface.release();
                playerImpl.ownedSurface = null;
            }
            playerImpl.d0 = (List<e6.a_2>) (List) l0_2.A;




        }
            // Clearing the field makes repeated calls harmless: onPause, onStop, loadImage and
            // onStoriesFinished may all call this for the same player, and only the first call
            // tears it down.
            this.releasablePlayer = null;
    }



    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        ActivityStoryPlayerBinding binding = (ActivityStoryPlayerBinding) DataBindingUtil.inflate(inflater, com.evnero.scheduler.R.layout.activity_story_player, container, false, null);

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        this.stories = ((StoryPlayerOldArgs)this.storyViewModel.getValue()).stories;
        StoryModel[] storyModelArray = this.stories;
        int n = 0;
        int n2 = storyModelArray.length;
        // Logs each story's type; a null element would throw NullPointerException here. The
        // counter n is reused below.
        while (n < n2) {
            StoryModel storyModel = storyModelArray[n];
            n += 1;
            Log.e(this.TAG, Intrinsics.stringPlus("initPlayerPage: ", storyModel.statusType));
        }
        // With no stories nothing below runs, and the view is returned with no display time,
        // listener, bar count or touch handler set.
        if (!(this.stories.length == 0)) {
            StoryModel[] storyArray = this.stories;
            Intrinsics.checkNotNullParameter(storyArray, "<this>");
            if ((storyArray.length == 0)) {
                n = 1;
            } else {
                n = 0;
            }
            if (n != 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            StoryModel firstStory = storyArray[0];
            Log.e(this.TAG, Intrinsics.stringPlus("initPlayerPage: First Story is ", firstStory.statusType));
            Integer statusType = firstStory.statusType;
            // The first story's display time is picked by type: 1 from ReadingTime of its text, 3
            // a flat 10000 and 2 a flat 3000, in the unit loadImage feeds from a video's
            // millisecond duration; a null or other type leaves the progress view's own value.
            if (statusType != null && statusType.intValue() == 1) {
                ActivityStoryPlayerBinding binding2 = this.binding;
                if (binding2 != null) {
                    StoryPlayerProgressView storyPlayerProgressView = binding2.progressView;
                    String statusText = firstStory.statusText;
                    // A type 1 story must have non-null statusText, or checkNotNullExpressionValue
                    // throws NullPointerException.
                    Intrinsics.checkNotNullExpressionValue(statusText, "firstStory.statusText");
                    storyPlayerProgressView.setSingleStoryDisplayTime((int) ReadingTime.forText(statusText));

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
            } else if (statusType != null && statusType.intValue() == 3) {
                ActivityStoryPlayerBinding binding3 = this.binding;
                if (binding3 != null) {
                    binding3.progressView.setSingleStoryDisplayTime(10000);

                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
            } else if (statusType != null && statusType.intValue() == 2) {
                ActivityStoryPlayerBinding binding4 = this.binding;
                if (binding4 != null) {
                    binding4.progressView.setSingleStoryDisplayTime(3000);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
            }
           // n3 is 1 for an empty array and 0 otherwise, so n3 ^ 1 is nonzero only when stories
           // exist; e.g. 4 stories give 0 ^ 1 = 1 and the wiring runs.
           int n3 = this.stories.length == 0?1:0;
            if ((n3 ^ 1) != 0) {
                ActivityStoryPlayerBinding binding5 = this.binding;
                if (binding5 != null) {
                    // Registers this fragment as the progress view's StoryPlayerListener.
                    binding5.progressView.setStoryPlayerListener(this);
                    ActivityStoryPlayerBinding binding6 = this.binding;
                    if (binding6 != null) {
                        // One progress bar per story, e.g. 5 stories give 5 bars.
                        binding6.progressView.setProgressBarsCount(this.stories.length);
                        ActivityStoryPlayerBinding binding7 = this.binding;
                        if (binding7 != null) {
                            // Touches on the image are routed to StoryTouchListener, which is
                            // handed this fragment.
                            binding7.storyImage.setOnTouchListener(new StoryTouchListener(this));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                } else {
                   Intrinsics.throwUninitializedPropertyAccessException("binding");

                }
            }

        }

        ActivityStoryPlayerBinding rootBinding = this.binding;
        // throwUninitializedPropertyAccessException always throws; the throw null after it is
        // never reached and only ends the branch for flow checks.
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = rootBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
   return root;

    }

    @Override
    public void onPause() {
        // super.onPause() is not called, so the Fragment's mCalled flag is set directly; the
        // framework checks it after onPause and throws if it is false.
        mCalled = true;
        ActivityStoryPlayerBinding it = this.binding;

        if(it !=null){
            StoryPlayerProgressView progressView = it.progressView;
            ValueAnimator animator = progressView.progressAnimator;
            // A null animator means no progress is running, so there is nothing to cancel;
            // animationCancelled is set only after a real cancel.
            if (animator != null) {
                animator.cancel();
                progressView.animationCancelled = true;

            }

        }
        else {
            // Pausing before onCreateView has set binding throws here, before the player is
            // released.
            Intrinsics.throwUninitializedPropertyAccessException("binding");

        }
        // Releasing on pause keeps video from playing while the fragment is hidden; the position
        // is saved into playbackPosition first.
        releasePlayer();
    }


    @Override
    public void loadImage(int i) {
        // Every throwable from the body is rethrown unchanged through sneakyThrow at the end.
        try {
            Log.e(this.TAG, Intrinsics.stringPlus("loadImage: Loading image ", Integer.valueOf(i)));
            int storyCount = this.stories.length;
            // Look-ahead step, run only when story i+1 exists: e.g. with 3 stories, i = 1 presets
            // story 2's time and i = 2 skips it.
            int nextIndex = i + 1;
            if (storyCount > nextIndex) {
                ActivityStoryPlayerBinding binding1 = this.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Progress is paused while the display time changes and restarted once it is set
                // below.
                binding1.progressView.pauseProgress();
                StoryModel nextStory = this.stories[nextIndex];
                Number nextType = nextStory.statusType;
                Intrinsics.checkNotNullExpressionValue(nextType, "nextStory.statusType");
                // Math.abs makes -2 behave like 2; a null statusType throws NullPointerException
                // just above.
                int nextAbsType = Math.abs(nextType.intValue());
                if (nextAbsType == 1) {
                    ActivityStoryPlayerBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    StoryPlayerProgressView progressView = binding2.progressView;
                    String statusText = nextStory.statusText;
                    Intrinsics.checkNotNullExpressionValue(statusText, "nextStory.statusText");
                    progressView.setSingleStoryDisplayTime((int) ReadingTime.forText(statusText));
                } else if (nextAbsType == 2) {
                    ActivityStoryPlayerBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding2.progressView.setSingleStoryDisplayTime(3000);
                } else if (nextAbsType == 3) {
                    String videoUri = nextStory.imageUri;
                    Intrinsics.checkNotNullExpressionValue(videoUri, "nextStory.imageUri");
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    long parseLong;
                    try {
                        retriever.setDataSource(videoUri, new HashMap());
                        // 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, a string in
                        // milliseconds; a missing value makes checkNotNull throw
                        // NullPointerException and a malformed one makes parseLong throw
                        // NumberFormatException.
                        String duration = retriever.extractMetadata(9);
                        Intrinsics.checkNotNull(duration);
                        parseLong = Long.parseLong(duration);
                    } finally {
                        // release runs even when reading the metadata fails, so the retriever is
                        // not left holding its source.
                        retriever.release();
                    }
                    ActivityStoryPlayerBinding binding2 = this.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // For example, a duration string "15000" sets a display time of 15000.
                    binding2.progressView.setSingleStoryDisplayTime((int) parseLong);
                }
                ActivityStoryPlayerBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.progressView.startProgress();
            }
            Log.e(this.TAG, "loadImage: Loading hh");
            // Any video from the previous story is stopped and released before story i is shown.
            releasePlayer();
            // Story i starts from its beginning, not where the previous story's video stopped.
            this.currentWindowIndex = 0;
            this.playbackPosition = 0L;
            // i must be a valid index, or ArrayIndexOutOfBoundsException propagates through the
            // catch below.
            StoryModel story = this.stories[i];
            Log.e(this.TAG, Intrinsics.stringPlus("initPlayerPage: Curr Story is ", story.statusType));
            Number storyType = story.statusType;
            Intrinsics.checkNotNullExpressionValue(storyType, "story.statusType");
            int absType = Math.abs(storyType.intValue());
            if (absType == 2) {
                Log.e(this.TAG, "loadImage: Type is Image");
                ActivityStoryPlayerBinding binding1 = this.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 0 is View.VISIBLE and 8 is View.GONE, so only the image view stays shown for an
                // image story.
                binding1.storyImage.setVisibility(0);
                ActivityStoryPlayerBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.playerView.setVisibility(8);
                ActivityStoryPlayerBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.storyText.setVisibility(8);
                ActivityStoryPlayerBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Progress stays paused while the image loads; unlike the text branch this one
                // does not start it, and the Glide request is given a StoryImageListener holding
                // this fragment.
                binding4.progressView.pauseProgress();
                ActivityStoryPlayerBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView imageView = binding5.storyImage;
                // Clearing first cancels any earlier request on the view, so a slow previous image
                // cannot land over this one.
                Glide.with(this).clear(imageView);
                String imageUri = this.stories[i].imageUri;
                ActivityStoryPlayerBinding binding6 = this.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ImageView targetView = binding6.storyImage;
                // The new image fades in over 500 ms.
                Glide.with(this).load(imageUri).transition(DrawableTransitionOptions.withCrossFade(500))
                        .listener(new StoryImageListener(this)).into(targetView);
            } else if (absType == 3) {
                Log.e(this.TAG, "loadImage: Type is Video");
                ActivityStoryPlayerBinding binding1 = this.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding1.progressView.setSingleStoryDisplayTime(10000);
                String videoUri = story.imageUri;
                Intrinsics.checkNotNullExpressionValue(videoUri, "story.imageUri");
                ActivityStoryPlayerBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.storyImage.setVisibility(8);
                ActivityStoryPlayerBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.playerView.setVisibility(0);
                ActivityStoryPlayerBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.storyText.setVisibility(8);
                // releasablePlayer is already null after the release above, so this call only
                // clears the field again.
                releasePlayer();
                Log.e("jjjjjjjjjjjjjj", Intrinsics.stringPlus("playVideo: ", videoUri));
                n0_2 mediaItem = n0_2.c(videoUri);
                Context context = requireContext();
                t_2 playerBuilder = new t_2(context);
                g.b_2.g(!playerBuilder.q);
                playerBuilder.q = true;
                // A fresh player is built for every video story; exoPlayer points at it from here,
                // while releasablePlayer is assigned only at the end of this branch.
                n1_2 simpleExoPlayer = new n1_2(playerBuilder);
                this.exoPlayer = simpleExoPlayer;
                ActivityStoryPlayerBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding5.playerView.setPlayer(simpleExoPlayer);
                n1_2 player1 = this.exoPlayer;
                if (player1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                player1.c0(Collections.singletonList(mediaItem), true);
                n1_2 player2 = this.exoPlayer;
                if (player2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                player2.w(false);
                n1_2 player3 = this.exoPlayer;
                if (player3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                // Both are 0 here, as loadImage reset them for this story.
                player3.j(this.currentWindowIndex, this.playbackPosition);
                n1_2 player4 = this.exoPlayer;
                if (player4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                player4.c.a();
                player4.b.c();
                n1_2 player5 = this.exoPlayer;
                if (player5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                player5.w(true);
                this.releasablePlayer = simpleExoPlayer;
            } else {
                // Any type other than 2 or 3 after Math.abs, including 1 and 0, is shown as text.
                Log.e(this.TAG, "loadImage: Type is text");
                ActivityStoryPlayerBinding binding1 = this.binding;
                if (binding1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding1.storyImage.setVisibility(8);
                ActivityStoryPlayerBinding binding2 = this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding2.playerView.setVisibility(8);
                ActivityStoryPlayerBinding binding3 = this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding3.storyText.setVisibility(0);
                ActivityStoryPlayerBinding binding4 = this.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding4.storyText.setText(story.statusText);
                ActivityStoryPlayerBinding binding5 = this.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Text starts its progress right away, unlike the image branch.
                binding5.progressView.startProgress();
            }
            ActivityStoryPlayerBinding titleBinding = this.binding;
            if (titleBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Title and description are set after the branch for every story type.
            titleBinding.storyTitle.setText(this.stories[i].title);
            ActivityStoryPlayerBinding descriptionBinding = this.binding;
            if (descriptionBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            descriptionBinding.storyDescription.setText(this.stories[i].description);
        } catch (Throwable thrown) {
            // Rethrowing through sneakyThrow lets checked exceptions leave this override without a
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onStop() {
        // Set directly for the same reason as in onPause.
        mCalled = true;
        // After onPause has released the player, releasablePlayer is null and this call only
        // clears it again.
        releasePlayer();
    }


    @Override
    public void onStoriesFinished() {
       // The player is released before navigating, since navigateUp leaves this screen and no
       // later story change will release it.
       this.releasePlayer();
        NavHostFragment.findNavController(this).navigateUp();
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime; T is inferred
        // as RuntimeException at the call site, so no checked exception has to be declared. The
        // declared return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


}
