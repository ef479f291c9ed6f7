/*
 * Android screen for viewing and editing a user's profile, saving it, or logging out. onCreate
 * inflates the binding first, then wires the end-icon pickers for birthday, department and
 * document type. The save button collects the form text into a UserInformation and passes it to
 * ProfileViewModel.updateProfile. The view model answers through LiveData, observed with this
 * activity as lifecycle owner: userInformation fills the form, isLoading toggles the loading
 * overlay, showSuccessMessage shows a snackbar, and logout runs the logout extension.
 */
package com.melnedex.peru.presentation.profile

import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.pe.data.UserInformation
import com.melnedex.peru.R
import com.melnedex.peru.analytics.AudioPlayerAnalytics
import com.melnedex.peru.databinding.ActivityProfileBinding
import com.melnedex.peru.ktx.MarginLength
import com.melnedex.peru.ktx.hideKeyboard
import com.melnedex.peru.ktx.logout
import com.melnedex.peru.ktx.setupShowErrorMessageObserver
import com.melnedex.peru.ktx.showSnackBar
import com.melnedex.peru.ktx.toFormattedDate
import com.melnedex.peru.ktx.toInstant
import com.melnedex.peru.ktx.toVisibility
import com.melnedex.peru.util.setSafeOnClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.time.ZoneId
import java.time.ZonedDateTime

const val DATE_FORMAT = "dd/MM/yyyy"

/**
 * The order matters: the dialog's item-click handler uses the clicked position as an index into
 * this same list.
 */
val departments = listOf(
    "Amazonas",
    "Áncash",
    "Apurímac",
    "Arequipa",
    "Ayacucho",
    "Cajamarca",
    "Callao",
    "Cusco",
    "Huancavelica",
    "Huánuco",
    "Ica",
    "Junín",
    "La Libertad",
    "Lambayeque",
    "Lima",
    "Loreto",
    "Madre De Dios",
    "Moquegua",
    "Pasco",
    "Piura",
    "Puno",
    "San Martín",
    "Tacna",
    "Tumbes",
    "Ucayali"
)

/**
 * Like departments, the dialog click position is an index into this list, so it must be the list
 * given to the adapter.
 */
val documentTypes = listOf(
    "DNI",
    "Carnet de extranjería",
    "Pasaporte"
)

class ProfileActivity : AppCompatActivity() {
    // Assigned in onCreate before any view or listener touches it.
    lateinit var binding: ActivityProfileBinding
    // Both dependencies come from Koin: the view model through its viewModel delegate, analytics
    // through inject.
    private val viewModel: ProfileViewModel by viewModel()
    private val analytics: AudioPlayerAnalytics by inject()

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupShowErrorMessageObserver(viewModel)


        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.lyBirthday.setEndIconOnClickListener {
            // The picker opens on the date 20 years before now, which lies inside the allowed
            // range built below.
            val d20yAgo = ZonedDateTime.now().minusYears(20).toInstant().toEpochMilli()

            val datePickerBuilder = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Fecha de nacimiento")
            datePickerBuilder.setSelection(d20yAgo)

            // set constraint for date validations
            val constraintBuilder = CalendarConstraints.Builder()
            // The lower bound is midnight at the start of 1904 in the device's time zone,
            // expressed as epoch milliseconds.
            val jan_1_1904 = ZonedDateTime.of(1904, 1, 1, 0, 0, 0, 0, ZoneId.systemDefault())
                .toInstant().toEpochMilli()
            // CompositeDateValidator.allOf accepts a day only if every validator accepts it. The
            // day must be on or after the 1904 bound and before now minus 14 years. Opened today,
            // the picker disables the last 14 years of dates.
            val b14yAgo = ZonedDateTime.now().minusYears(14).toInstant().toEpochMilli()
            val constraints = listOf(
                DateValidatorPointForward.from(jan_1_1904),
                DateValidatorPointBackward.before(b14yAgo)
            )
            constraintBuilder.setValidator(CompositeDateValidator.allOf(constraints))
            datePickerBuilder.setCalendarConstraints(constraintBuilder.build())

            val materialDatePicker = datePickerBuilder.build()
            // The listener is added after show, but it fires only on a later confirm. It receives
            // the selection in epoch milliseconds, which is converted and written into the
            // birthday field as text.
            materialDatePicker.show(supportFragmentManager, null)
            materialDatePicker.addOnPositiveButtonClickListener {
                binding.etBirthday.setText(
                    it.toInstant().toFormattedDate()
                )
            }
        }

        binding.lyDepartment.setEndIconOnClickListener {
            val dialogView = this.layoutInflater.inflate(R.layout.dialog_deparments, null)
            // The current field text goes to the adapter together with the options list.
            val adapter = ProfileOptionsAdapter(
                departments,
                this,
                binding.etDepartment.text.toString()
            )
            val listview =
                dialogView.findViewById<ListView>(R.id.lv_departments)
            listview.adapter = adapter
            listview.dividerHeight = 1

            // The dialog is kept so the item-click handler can close it after writing the choice.
            val dialog = AlertDialog.Builder(this, R.style.ProfileDialogTheme)
                .setView(dialogView)
                .show()

            // Picking an item copies the list entry at that position into the field, replacing
            // what was there.
            listview.setOnItemClickListener { _, _, position, _ ->
                binding.etDepartment.setText(departments[position])
                dialog.dismiss()
            }
        }

        binding.lyDocumentType.setEndIconOnClickListener {
            val dialogView = this.layoutInflater.inflate(R.layout.dialog_document_type, null)
            val adapter = ProfileOptionsAdapter(
                documentTypes,
                this,
                binding.etDocumentType.text.toString()
            )
            val listview =
                dialogView.findViewById<ListView>(R.id.lv_document_types)
            listview.adapter = adapter
            listview.dividerHeight = 1

            val dialog = AlertDialog.Builder(this, R.style.ProfileDialogTheme)
                .setView(dialogView)
                .show()

            listview.setOnItemClickListener { _, _, position, _ ->
                binding.etDocumentType.setText(documentTypes[position])
                dialog.dismiss()
            }
        }


        // This only asks the view model to log out; leaving the screen happens when its logout
        // LiveData fires below.
        binding.lyLogout.setSafeOnClickListener { viewModel.logout() }

        binding.btnSave.setSafeOnClickListener {
            hideKeyboard()
            val name = binding.etName.text.toString()
            val lastName = binding.etLastName.text.toString()
            val document_type = binding.etDocumentType.text.toString()
            val document = binding.etDocument.text.toString()
            val birthday = binding.etBirthday.text.toString()
            val phone = binding.etPhone.text.toString()
            val department = binding.etDepartment.text.toString()
            val district = binding.etDistrict.text.toString()
            // With neither button checked, gender is sent as an empty string.
            val gender = when {
                binding.btnMan.isChecked -> "Masculino"
                binding.btnWoman.isChecked -> "Femenino"
                else -> ""
            }

            // The arguments are positional, so their order must match UserInformation's
            // constructor. Birthday is sent as the displayed text, not as a date value.
            viewModel.updateProfile(
                UserInformation(
                    name,
                    lastName,
                    gender,
                    birthday,
                    document_type,
                    document,
                    phone,
                    department,
                    district
                )
            )
        }

        viewModel.showSuccessMessage.observe(this) {
            // A null message still shows a snackbar, with empty text.
            showSnackBar(it ?: "", margin = MarginLength.SHORT_MARGIN)
        }
        viewModel.isLoading.observe(this) {
            // The Boolean loading flag is mapped to a view visibility for the overlay.
            binding.lyLoading.visibility = it.toVisibility()
        }
        viewModel.userInformation.observe(this) { userInformation ->
            binding.tvHello.text = "Hola, ${userInformation.name}"
            binding.etName.setText(userInformation.name)
            binding.etLastName.setText(userInformation.lastName)
            binding.etDocumentType.setText(userInformation.documentType)
            binding.etDocument.setText(userInformation.document)
            binding.etBirthday.setText(userInformation.birthday)
            binding.etPhone.setText(userInformation.phone)
            binding.etDepartment.setText(userInformation.department)
            binding.etDistrict.setText(userInformation.district)

            // Any gender other than the two known strings, including empty, checks the man button.
            // The form then always shows a selection after loading, and saving without changes
            // sends "Masculino".
            if (userInformation.gender == "Masculino")
                binding.btnMan.isChecked = true
            else if (userInformation.gender == "Femenino")
                binding.btnWoman.isChecked = true
            else
                binding.btnMan.isChecked = true
        }

        // The observed value is ignored; any emission calls the activity's logout extension.
        viewModel.logout.observe(this) { logout() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from elsewhere logs another screen
        // view.
        analytics.logScreenView(
            screenName = "ProfileScreen",
            screenClass = "ProfileActivity"
        )
    }
}
