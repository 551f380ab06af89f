/*
 * Shows a bottom-sheet preview of a status passed in through navigation arguments and hands a
 * scheduling request to HomeViewModel. onCreateView does all setup in order: it inflates the
 * binding, forces the sheet open, and feeds pro-user and keyguard flags into the binding. It then
 * fills the preview with an image, a video thumbnail or text chosen by statusType. Date and time
 * pickers open as child fragments. saveSchedule builds a ScheduledStatus and sends it, with the
 * signed-in user's id and a Firestore instance, to the view model.
 */
package com.evnero.scheduler.dialogs

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.evnero.scheduler.R
import com.evnero.scheduler.viewmodels.HomeViewModel
import databinding.DialogScheduleStatusBinding
import files.FileUtils
import model.ScheduledStatus
import prefs.FlutterPreferences
import schedule.BaseBottomSheetDialog
import schedule.DatePickerFragment
import schedule.ScheduleDialogArgs
import schedule.TimePickerFragment
import java.io.File
import java.util.Calendar

class ScheduleDialog : BaseBottomSheetDialog() {

    val viewModel: HomeViewModel by viewModels()

    val navArgs: ScheduleDialogArgs by navArgs()

    lateinit var binding: DialogScheduleStatusBinding

    var mediaUris: List<String>? = null
    lateinit var statusType: String
    var textContent: String? = null
    var scheduleOffset = 0

    lateinit var mAuth: FirebaseAuth

    lateinit var sharedPref: FlutterPreferences

    private val windowMinutes = 15

    /**
     * Fixed margin used by isWithinWindow: 15 * 60 * 1000 = 900,000 ms, computed in Int.
     */
    private val windowMillis = windowMinutes * 60 * 1000


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogScheduleStatusBinding.inflate(inflater, container, false)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val d = dialog
        // Only a BottomSheetDialog gets skipCollapsed and STATE_EXPANDED, so the sheet opens fully
        // and closes without stopping half-way; any other dialog type keeps its default behavior.
        if (d is BottomSheetDialog) {
            val bottomSheetDialog = dialog as BottomSheetDialog

            val behavior = bottomSheetDialog.behavior

            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        val utils = FileUtils(requireContext())
        sharedPref = FlutterPreferences(requireContext(), 28)

        mAuth = FirebaseAuth.getInstance()

        statusType = navArgs.statusType
        mediaUris = navArgs.uriList?.items


        binding.setPreferenceEnabled(sharedPref.isProUser())

        val myKM =
            requireActivity().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager


        binding.setKeyguardSecure(myKM.isKeyguardSecure)

        binding.scheduleButton.setOnClickListener {
            saveSchedule("", "", "", "", 0)
        }

        // With a null list, moreStoriesLayout keeps the visibility it was inflated with. With
        // three URIs, the label is formatted with 3 - 1 = 2. With exactly one, the layout is
        // hidden.
        if (mediaUris != null){
            if((mediaUris?.count()?:0)>1){
                binding.moreStoriesText.text = getString(R.string.more_stories, (mediaUris?.count()?:0)-1)
                binding.moreStoriesLayout.visibility = View.VISIBLE
            }else{
                binding.moreStoriesLayout.visibility = View.GONE
            }
        }

        when (statusType) {
            "image", "video" -> {
                binding.statusText.visibility = View.GONE
                binding.statusImage.visibility = View.VISIBLE

                // The preview always uses the last URI in the list; with three items that is index
                // 2.
                val uri = Uri.parse(mediaUris?.get((mediaUris?.count()?:0)-1))
                val filePath = utils.getPath(uri)
                val file = File(filePath)
                // When the resolved path has no file, statusImage is left with no bitmap. Video
                // decodes a MINI_KIND thumbnail, while images decode the full file.
                if (file.exists()) {
                    val bitmap: Bitmap? = if (statusType == "video") {
                        ThumbnailUtils.createVideoThumbnail(filePath!!, MediaStore.Video.Thumbnails.MINI_KIND)
                    } else {
                        BitmapFactory.decodeFile(file.absolutePath)
                    }

                    binding.statusImage.setImageBitmap(bitmap)
                }
            }
            "text" -> {
                // The text type requires navArgs.text to be non-null; the !! throws otherwise.
                textContent = navArgs.text!!
                binding.statusText.visibility = View.VISIBLE
                binding.statusImage.visibility = View.GONE

                binding.statusText.text = textContent
            }
        }

        binding.postButton.setOnClickListener {
        }

        viewModel.getScheduleResult().observeForever {

        }


        binding.setOnTimeClick {

            val newFragment = TimePickerFragment()
            // Both pickers use the same "Picker" tag on childFragmentManager.
            newFragment.show(childFragmentManager, "Picker")
        }


        binding.setOnDateClick {
            val newFragment = DatePickerFragment()
            newFragment.show(childFragmentManager, "Picker")
        }

        viewModel.scheduleState.observe(viewLifecycleOwner, {

        })

        binding.closeButton.setOnClickListener {
        }

        return binding.root
    }

    /**
     * Returns a fresh Calendar set to the current time plus one minute, in the device's default
     * time zone.
     */
    fun getDefaultTime(): Calendar {
        return Calendar.getInstance().apply {
            this.add(Calendar.MINUTE, 1)
        }
    }

    // True when the calendar lies within the window around the status time
    fun isWithinWindow(calendar: Calendar, status: ScheduledStatus, default: Boolean): Boolean {
        val windowInMillis = windowMillis
        // When default is false, a calendar exactly at scheduledTime fails this check, so an
        // unchanged time is never treated as inside the window; when default is true, an exact
        // match passes.
        val dateChanged = default || calendar.getTimeInMillis() != status.scheduledTime
        // Both bounds are inclusive. For a status at T, T + 10 min lies inside and T + 16 min lies
        // outside, because the margin is 15 min on each side.
        return calendar.getTimeInMillis() >= (status.scheduledTime - windowInMillis) &&
                calendar.getTimeInMillis() <= (status.scheduledTime + windowInMillis) && dateChanged
    }

    fun saveSchedule(label: String, phoneNumber: String, stateId: String, contactName: String, ignoreIfScheduledWithinMs: Long) {
        // Arguments are passed in constructor order: stateId, label, contactName, phoneNumber, the
        // ignore window, then false.
        val aSchedule = ScheduledStatus(stateId, label, contactName, phoneNumber, ignoreIfScheduledWithinMs, false)

        val firestore = FirebaseFirestore.getInstance()

        // When no user is signed in, the uid is passed on as null.
        viewModel.scheduleStatus(aSchedule, mAuth.currentUser?.uid, firestore, requireContext(), requireActivity())
    }

}
