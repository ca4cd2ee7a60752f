/*
 * A feedback form screen. It reads a category, a related id and an order number from the launching
 * intent, then asks the view model for the category's selectable options. The user types content,
 * gives an email or phone number, and attaches up to 9 photos that can be reordered by dragging.
 * Submitting asks for confirmation, uploads any photos through the view model, and posts a
 * Feedback built from the form once the uploaded images arrive. The submit button's enabled state
 * is recomputed by isInputValid whenever text, the option selection or the option list's
 * visibility changes.
 */
package com.solnevel.android.core.feedback.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.R
import com.solnevel.android.core.feedback.viewmodel.FeedbackViewModel
import com.solnevel.android.uikit.statusview.configure
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.usercenter.model.Feedback
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption
import app.util.AppUtils
import app.util.ResponseUtils
import app.picker.PhotoPicker as PhotoSelector
import app.ui.binding.ListScreenBinding
import feedbackoptions.FeedbackOptionsAdapter
import imagegrid.ImageAdapter
import files.FileUtils
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import divider.ContextUtils
import account.UserManager
import session.SessionManager2

// 用户反馈页面
class ActivityFeedback : BaseActivity() {

    /**
     * Assigned first in onCreate; every other method reads views through it, so none may run
     * before onCreate.
     */
    private lateinit var binding: ListScreenBinding

    /**
     * Each is null when its extra is absent; launch omits empty ids, so null also covers an empty
     * string passed to launch.
     */
    private var category: String? = null
    private var relatedId: String? = null
    private var orderNo: String? = null

    /**
     * Both are created in setupViews. The option adapter's selectedOptionCodes feed validation and
     * Feedback.options, and imageAdapter.photos holds the chosen photos that get uploaded.
     */
    private lateinit var feedbackOptionsAdapter: FeedbackOptionsAdapter
    private lateinit var imageAdapter: ImageAdapter

    private val viewModel by viewModels<FeedbackViewModel>()

    /**
     * Both launchers are registered as field initializers, because the Activity Result API
     * requires registration before the activity is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionResult(it) }
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPhotosSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater).apply { setContentView(root) }
        readIntentExtras()
        setupViews()
        observeViewModel()
        // Runs after readIntentExtras has set category and after the observers exist; with no
        // category the options are never requested.
        category?.let { viewModel.loadFeedbackOptions(it) }
    }

    private fun onPhotosSelected(result: ActivityResult?) {
        // A cancelled picker, or a result without data, leaves the current photos unchanged.
        if (result?.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                val photos = data.getStringArrayListExtra("SELECTED_PHOTOS")
                imageAdapter.addPhotos(photos)
            }
        }
    }

    private fun checkPermissionsThenPick() {
        // Both camera and storage must already be granted; if either is missing, both are
        // requested and onPermissionResult decides whether to open the picker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            launchImagePicker()
        } else {
            permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    private fun setupViews() {
        initToolbar()
        // The error state's retry action reloads the options.
        binding.multiStateView.configure { onRetryLoad() }
        binding.actionButton.setOnClickListener { onSubmitClicked(it) }
        ContextUtils.newDividerBuilder(this).size(resources.getDimensionPixelSize(R.dimen.divider_height)).colorRes(R.color.divider_color).build().addTo(binding.rvFeedbackOptions)
        feedbackOptionsAdapter = FeedbackOptionsAdapter()
        feedbackOptionsAdapter.setOnOptionSelected { onOptionSelected(it) }
        binding.rvFeedbackOptions.adapter = feedbackOptionsAdapter
        // The limit of 9 matches setMaxCount(9) in launchImagePicker.
        imageAdapter = ImageAdapter(9, true, object : ImageAdapter.Callback {
            override fun onAddImageClicked() {
                checkPermissionsThenPick()
            }

            override fun onImageClicked() {
            }

        })
        ContextUtils.newDividerBuilder(this).size(resources.getDimensionPixelSize(R.dimen.image_spacing)).asSpace().build().addTo(binding.rvImages)
        binding.rvImages.adapter = imageAdapter

        // photos can be reordered by dragging
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END, 0) {
            // The swipe directions are 0, so swiping never happens and this stays empty.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}


            // The trailing "add" tile gets no movement flags, so it cannot be dragged. Photo tiles
            // use the drag directions given to the constructor.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                if (viewHolder is ImageAdapter.AddViewHolder) {
                    return makeMovementFlags(0, 0)
                } else {
                    return super.getMovementFlags(recyclerView, viewHolder)
                }
            }

            // The adapter performs the reorder; returning true tells ItemTouchHelper that the move
            // was accepted.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                imageAdapter.onItemMove(recyclerView, viewHolder, target)
                return true
            }

            // On drag start this hides the keyboard and enlarges the tile to 1.2×. When the drag
            // ends, viewHolder is null, so the ?. chain skips the animation and clearView restores
            // the scale instead.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                AppUtils.hideKeyboardForView(this@ActivityFeedback, binding.etInput)
                viewHolder?.itemView?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.start()
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                viewHolder.itemView.animate()?.scaleX(1.0f)?.scaleY(1.0f)?.start()
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.rvImages)


        // All three watchers revalidate after every edit, including edits made by setText in
        // prefillUserInfo.
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.actionButton.isEnabled = isInputValid()
            }

        })
        binding.etWhatsapp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.actionButton.isEnabled = isInputValid()
            }

        })
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.actionButton.isEnabled = isInputValid()
            }

        })
        // This runs after the watchers are attached, so prefilled text also updates the button.
        prefillUserInfo()
    }

    private fun onOptionSelected(option: FeedbackOption) {
        // Validation reads the adapter's selectedOptionCodes rather than the option passed in.
        binding.actionButton.isEnabled = isInputValid()
    }

    // when failed to load the options
    private fun onRetryLoad() {
        // The loading state is shown before the same request is repeated; it does nothing when
        // category is null.
        binding.multiStateView.showLoading()
        category?.let { viewModel.loadFeedbackOptions(it) }
    }

    // triggered when submit is clicked
    private fun onSubmitClicked(sender: View) {
        // Only the positive button continues to submission; the null negative listener just
        // dismisses the dialog.
        AlertDialogBuilder(this).setTitle(R.string.feedback_submit_confirm).setPositiveButton(R.string.ok) { dialog, which -> onSubmitConfirmed(dialog, which) }.setNegativeButton(R.string.cancel, null).show()
    }

    // triggered when user confirms submit
    private fun onSubmitConfirmed(dialog: DialogInterface?, which: Int) {
        uploadImagesAndSubmit()
    }

    private fun observeViewModel() {
        viewModel.feedbackOptions.observe(this) {
            // A null list shows the error state with retry. An empty list hides the option list,
            // which makes isInputValid skip the option check, so the button is recomputed here.
            if (it == null) {
                binding.multiStateView.showError()
            } else {
                binding.multiStateView.showContent()
                if (it.isEmpty()) {
                    binding.rvFeedbackOptions.visibility = View.GONE
                    binding.actionButton.isEnabled = isInputValid()
                } else {
                    binding.rvFeedbackOptions.visibility = View.VISIBLE
                    feedbackOptionsAdapter.setOptions(it)
                }
            }
        }
        viewModel.images.observe(this) {
            // A null list means the upload failed: the dialog opened in uploadImagesAndSubmit is
            // closed and the user stays on the form. Otherwise the dialog stays open through
            // posting.
            if (it == null) {
                hideLoadingDialog()
                Toast.makeText(this, R.string.upload_image_failed, Toast.LENGTH_SHORT).show()
            } else {
                submitFeedback(it)
            }
        }
        viewModel.submitResult.observe(this) {
            // The dialog closes for both outcomes; on success the success screen opens and this
            // one finishes.
            hideLoadingDialog()
            if (ResponseUtils.isError(it)) {
                ResponseUtils.showError(it, this)
            } else {
                ActivityFeedbackSuccess.start(this)
                finish()
            }
        }
    }

    private fun readIntentExtras() {
        // The keys match those written by launch in the companion object.
        category = intent.getStringExtra("INTENT_KEY_CATEGORY")
        relatedId = intent.getStringExtra("INTENT_KEY_RELATED_ID")
        orderNo = intent.getStringExtra("INTENT_KEY_ORDER_NO")
    }

    // post feedback
    private fun submitFeedback(images: List<Image>?) {
        val feedback = Feedback()
        // Null Editables become "" before trimming, so each field is sent as a trimmed, possibly
        // empty string.
        feedback.content = (binding.etInput.text ?: "").trim().toString()
        feedback.contact = (binding.etEmail.text ?: "").trim().toString()
        feedback.phoneNo = (binding.etWhatsapp.text ?: "").trim().toString()
        feedback.category = category
        feedback.relatedId = relatedId
        feedback.orderNo = orderNo
        // For example, codes ["A", "B"] become "A,B"; no selection gives "".
        feedback.options = feedbackOptionsAdapter.selectedOptionCodes.joinToString(",")
        // This is null when no photos were attached.
        feedback.images = images
        viewModel.postFeedback(feedback)
    }

    // upload images if any
    private fun uploadImagesAndSubmit() {
        // The dialog stays up until the images observer reports a failure or submitResult arrives.
        showLoadingDialog()
        // Without photos the form is posted directly. Otherwise null paths are dropped, each path
        // is turned into a file by FileUtils.prepareFile, and the upload result returns through
        // the images observer.
        if (imageAdapter.photos == null || imageAdapter.photos.isEmpty()) {
            submitFeedback(null)
        } else {
            val files = imageAdapter.photos.filterNotNull().map { FileUtils.prepareFile(this, it) }
            viewModel.uploadImages(files)
        }
    }

    private fun onPermissionResult(map: Map<String, Boolean>) {
        // The picker opens only if every requested permission was granted; a denial does nothing.
        // An empty map also passes, because all is true on an empty collection.
        if (map.values.all { it }) {
            launchImagePicker()
        }
    }

    private fun prefillUserInfo() {
        // Prefill happens only for a logged-in user: the email only if it passes
        // isValidEmailWithinLimit, and the phone only if it is non-empty.
        val admin = SessionManager2.getInstance().isLoggedIn
        if (admin) {
            val user = UserManager.getInstance().user
            if (user != null) {
                val emailValid = AppUtils.isValidEmailWithinLimit(user.email)
                if (emailValid) {
                    binding.etEmail.setText(user.email)
                }
                if (!TextUtils.isEmpty(user.phone)) {
                    binding.etWhatsapp.setText(user.phone)
                }
            }
        }
    }

    /**
     * Submit is allowed only when at least one option is picked (if options are shown), the content is not blank and at
     * least one contact is given. A non-empty email must also be valid, while the phone only has
     * to be non-empty. For example, email "abc" with phone "123" fails; an empty email with phone
     * "123" passes.
     */
    private fun isInputValid(): Boolean {
        if (binding.rvFeedbackOptions.visibility == View.VISIBLE && feedbackOptionsAdapter.selectedOptionCodes.isEmpty()) {
            return false
        } else if (TextUtils.isEmpty((binding.etInput.text ?: "").trim())) {
            return false
        } else {
            val email = (binding.etEmail.text ?: "").trim()
            val phone = (binding.etWhatsapp.text ?: "").trim()
            if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
                return false
            } else if (TextUtils.isEmpty(email) || AppUtils.isValidEmail(email)) {
                return true
            } else {
                return false
            }
        }
    }

    private fun launchImagePicker() {
        // The adapter's current photos are copied into a new ArrayList and passed as the original
        // photos, or null when the adapter has none. GIFs are shown in 4 columns, up to 9 photos.
        imagePickerLauncher.launch(PhotoSelector.builder().setShowGif(true).setMaxCount(9).setColumn(4).setOriginalPhotos(if (imageAdapter.photos == null) null else ArrayList(imageAdapter.photos)).build(this))
    }

    /**
     * Every start variant ends in launch, which is the only place the extras are written.
     */
    companion object {
        @JvmStatic
        fun start(context: Context, category: String) {
            launch(context, category, null, null)
        }

        @JvmStatic
        fun startWithRelatedIntId(context: Context, category: String, relatedId: Int) {
            startWithRelatedIntIdAndOrderNo(context, category, relatedId, null)
        }


        // a related id of 0 means none
        @JvmStatic
        fun startWithRelatedIntIdAndOrderNo(context: Context, category: String, relatedId: Int, orderNo: String?) {
            // For example, 42 becomes "42", while 0 becomes null so that no related-id extra is
            // added.
            launch(context, category, (if (relatedId == 0) null else relatedId.toString()), orderNo)
        }

        @JvmStatic
        fun startWithRelatedId(context: Context, category: String, relatedId: String?) {
            launch(context, category, relatedId, null)
        }

        @JvmStatic
        fun startWithRelatedIdAndOrderNo(context: Context, category: String, relatedId: String?, orderNo: String?) =
            launch(context, category, relatedId, orderNo)

        @JvmStatic
        fun launch(context: Context, category: String, relatedId: String?, orderNo: String?) {
            val intent = Intent(context, ActivityFeedback::class.java)
            intent.putExtra("INTENT_KEY_CATEGORY", category)
            // Null or empty ids are left out, so readIntentExtras sees null for them; the category
            // is always put.
            if (!TextUtils.isEmpty(relatedId)) {
                intent.putExtra("INTENT_KEY_RELATED_ID", relatedId)
            }
            if (!TextUtils.isEmpty(orderNo)) {
                intent.putExtra("INTENT_KEY_ORDER_NO", orderNo)
            }
            context.startActivity(intent)
        }
    }
}
