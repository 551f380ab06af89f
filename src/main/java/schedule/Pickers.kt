/*
 * Date and time pickers that edit the calendar held in the parent fragment's HomeViewModel. Each
 * opens at the current selection and writes back a changed copy.
 */
package schedule

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.evnero.scheduler.viewmodels.HomeViewModel
import java.util.Calendar

abstract class PickerFragment : DialogFragment() {
    val viewModel: HomeViewModel
        get() = parentFragment!!.let {
            ViewModelProvider(it.viewModelStore, it.defaultViewModelProviderFactory).get(HomeViewModel::class.java)
        }
    /**
     * The calendar LiveData must already hold a value when a picker opens.
     */
    val selected: Calendar get() = viewModel.getCalendarLiveData().value!!

    fun select(change: Calendar.() -> Unit) {
        // Copies first, so observers get a new object and the old selection is never changed in
        // place.
        viewModel.getCalendarLiveData().value = (selected.clone() as Calendar).apply(change)
    }
}

class DatePickerFragment : PickerFragment(), DatePickerDialog.OnDateSetListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = selected.let {
        DatePickerDialog(requireContext(), this, it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) = select { set(year, month, day) }
}

class TimePickerFragment : PickerFragment(), TimePickerDialog.OnTimeSetListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = selected.let {
        // true asks for the 24-hour view.
        TimePickerDialog(requireContext(), this, it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE), true)
    }

    /**
     * Picking 14:05 over 09:30 sets hour 14 and minute 5, while the date and seconds stay as they
     * were.
     */
    override fun onTimeSet(view: TimePicker, hour: Int, minute: Int) = select {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }
}
