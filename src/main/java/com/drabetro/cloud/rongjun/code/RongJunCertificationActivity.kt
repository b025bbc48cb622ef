/*
 * Collects an applicant form (name, ID number, birthday, gender, person attributes, optional
 * service dates, phone, district, address and three photos), keeps the apply button enabled only
 * while every required field is filled, and on tap checks name, ID and phone before sending
 * anything. Photos come from camera or gallery into one of three path fields, chosen by
 * chooseImageBtnId. Submission runs in a fixed order: compress the three images in the background,
 * upload them one at a time from the head of uploadEntities, collect each result into
 * fileEntities, then send the form with the three returned URLs. Text watchers, the spinner, the
 * radio group and image results all funnel into updateApplyButton, which re-runs isFormValid on
 * each change.
 */
package com.drabetro.cloud.rongjun.code

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.comment.ImageCompressor
import app.comment.MediaPicker
import app.comment.ReplyHelper

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.FileEntity
import com.drabetro.cloud.entities.ReplySensitive
import com.drabetro.cloud.entities.UploadFileEntity
import com.drabetro.cloud.rongjun.code.entity.RongJunSettingEntity
import com.drabetro.cloud.utils.DeviceUtils2
import com.drabetro.cloud.utils.ImageLoaderHelper
import com.drabetro.cloud.views.TitleView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.ErrorInfoSubscriber
import com.drabetro.ctmediacloud.base.UploadSubscriber
import com.cmstopcloud.librarys.utils.DialogUtils
import com.cmstopcloud.librarys.utils.FileUtlis
import com.cmstopcloud.librarys.utils.MediaUtils
import com.cmstopcloud.librarys.utils.StringUtils
import com.cmstopcloud.librarys.utils.ToastUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RongJunCertificationActivity : BaseActivity(), TextWatcher, RadioGroup.OnCheckedChangeListener {
    /**
     * Each image path stays null until a photo is taken or picked for that slot; isFormValid needs
     * all three, and prepareUpload queues them as indexes 0, 1 and 2.
     */
    private var oneImagePath: String? = null
    private var twoImagePath: String? = null
    private var threeImagePath: String? = null
    /**
     * Set to the "man" string in initData and changed only by onCheckedChanged, so it always holds
     * a value by the time submitApplication reads it.
     */
    private lateinit var gender: String
    /**
     * Stays null until a spinner item is clicked; isFormValid treats null or blank as missing.
     */
    private var district: String? = null

    private var progressDialog: Dialog? = null
    private var pb_horizontal: ProgressBar? = null
    private var progressTv: TextView? = null
    /**
     * Read by fillAccountInfo to prefill the name and ID number fields.
     */
    private val accountEntity = AccountUtils.getAccountEntity(this)
    /**
     * Replaced by the list the attribute dialog returns, so the selected flags carry over the next
     * time the dialog opens.
     */
    private var personAttrs = listOf<PersonAttr>()
    /**
     * Rebuilt from the attributes whose selected flag is true; it drives the visibility of the
     * service-date rows and the comma-joined value sent on submit.
     */
    private val selectedPersonAttrs = mutableListOf<PersonAttr>()
    private var districtNames = mutableListOf<String>()

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Every edit in any watched field re-checks the whole form, so the button state follows the
     * latest input.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        updateApplyButton()
    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun getLayoutId(): Int {

        return R.layout.rongjun_code_certification_fragment
    }

    /**
     * Switches MediaPicker into camera mode and asks for permissions before prefilling the account
     * details.
     */
    override fun afterViewInit() {
        MediaPicker.isCamera = true
        MediaPicker.requestPermissionsWithCallback(this, null, false, null)
        fillAccountInfo()
    }

    /**
     * Each field is prefilled only when the account value is non-null and non-empty; otherwise the
     * field is left as it is.
     */
    private fun fillAccountInfo() {
        accountEntity.truename?.run {
            if (!TextUtils.isEmpty(this)) {
                findViewById<EditText>(R.id.nameETView).setText(this)
            }
        }
        accountEntity.id_card_number?.run {
            if (!TextUtils.isEmpty(this)) {
                findViewById<EditText>(R.id.identityNumETView).setText(this)
            }
        }
    }

    /**
     * The "setting" extra must be a RongJunSettingEntity, or the cast throws. Null types become an
     * empty list. A district with a null name becomes "", so districtNames stays aligned
     * index-for-index with the spinner positions that initDistrictSpinner reads.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val settingEntity =
            intent.getSerializableExtra("setting") as RongJunSettingEntity
        personAttrs = settingEntity.types ?: listOf()
        settingEntity.districts?.run {
            forEach { e -> districtNames.add(e.name ?: "") }
        }
        gender = resources.getString(R.string.man)
        loadingDialog = DialogUtils.getInstance(this).createProgressDialog(null)
    }

    /**
     * The apply button starts with the grey background that updateApplyButton uses for the invalid
     * state. All clickable rows share this activity's onClick.
     */
    override fun initView() {
        findViewById<TitleView>(R.id.titleView).setTitle(R.string.rongjun_code)
        findViewById<RelativeLayout>(R.id.birthdayView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.personAttrView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.enlistedTimeView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.retirementTimeView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.domicileView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.idFaceView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.idNationalView).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.retiredCardView).setOnClickListener(this)
        findViewById<TextView>(R.id.applyBtn).setOnClickListener(this)
        findViewById<TextView>(R.id.applyBtn).background = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimension(R.dimen.DIMEN_4DP),
            ContextCompat.getColor(this, R.color.color_bdbdbd))
        findViewById<RadioGroup>(R.id.sexRGView).setOnCheckedChangeListener(this)
        initBirthdayPicker()
        addTextWatchers()
        initDistrictSpinner()
    }

    private var birthdayPicker: TimePickerView? = null

    /**
     * Builds a dialog-style date picker whose range runs from startDate up to the current moment.
     * Its container is stretched to full width, anchored at the bottom with zero side margins,
     * slides in, and leaves the screen behind undimmed.
     */
    private fun createTimePicker(startDate: Calendar?, listener: OnTimeSelectListener): TimePickerView {
        // 可选范围：startDate 至当前时间
        val endDate = Calendar.getInstance()
        val selectedDate =
            TimePickerBuilder(this, listener).run {
                isDialog(true)
                setItemVisibleCount(5)
                setLineSpacingMultiplier(2f)
                isAlphaGradient(true)
                setRangDate(startDate, endDate)
                build()
            }
        val dialog = selectedDate?.getDialog()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.run {
            leftMargin = 0; rightMargin = 0
        }
        selectedDate?.getDialogContainerLayout()?.run {
            layoutParams = params
        }
        val window = dialog?.window
        window?.run {
            setWindowAnimations(R.style.picker_view_slide_anim)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.0f)
        }
        return selectedDate
    }

    /**
     * The birthday picker is built once and reused on every click. It has no start date, and each
     * pick is written to birthdayTV as yyyy-MM-dd, which fires the text watcher.
     */
    private fun initBirthdayPicker() {
        val listener = object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {
                findViewById<TextView>(R.id.birthdayTV).text = formatDate(date)
            }
        }
        val selectedDate = null
        birthdayPicker = createTimePicker(selectedDate, listener)
    }

    private var enlistedTimePicker: TimePickerView? = null
    private var retirementTimePicker: TimePickerView? = null

    /**
     * For example, 5 March 2000 formats as "2000-03-05"; parseDate reads that shape back.
     */
    private fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd").format(date)

    /**
     * Splits on "-" and needs at least three parts. The month is reduced by one because Calendar
     * months start at 0, so "2000-03-05" gives year 2000, month 2, day 5. An empty string yields
     * null, and a non-numeric part makes toInt throw NumberFormatException. The time-of-day fields
     * keep the current time.
     */
    private fun parseDate(dateStr: String): Calendar? {
        var calendar: Calendar? = null
        val array = dateStr.split("-")
        if (array.isNotEmpty() && array.size >= 3) {
            calendar = Calendar.getInstance()
            val year = array[0].toInt()
            val month = array[1].toInt() - 1
            val day = array[2].toInt()
            calendar.set(year, month, day)
        }
        return calendar
    }

    /**
     * The click position indexes districtNames directly, so the spinner must be given that same
     * list.
     */
    private fun initDistrictSpinner() {
        findViewById<RongJunSpinner>(R.id.spinner).setList(districtNames)
        findViewById<RongJunSpinner>(R.id.spinner)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    district = districtNames[position]
                    updateApplyButton()
                }
            })
    }

    /**
     * Only RESULT_OK is handled. Code 103 reads the camera file in takePhoto. Code 104 takes the
     * first path of "selectPhotos" into the slot named by chooseImageBtnId. A null or empty list
     * returns early, without re-checking the button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                103 ->
                    takePhoto()
                104 -> {
                    val images = data?.getStringArrayListExtra("selectPhotos")
                    if (images == null || images.isEmpty()) return
                    when (chooseImageBtnId) {
                        0 -> {
                            oneImagePath = images[0]
                            findViewById<ImageView>(R.id.oneIV).showImage(oneImagePath)
                        }
                        1 -> {
                            twoImagePath = images[0]
                            findViewById<ImageView>(R.id.twoIV).showImage(twoImagePath)
                        }
                        2 -> {
                            threeImagePath = images[0]
                            findViewById<ImageView>(R.id.retiredCardIV).showImage(threeImagePath)
                        }
                    }
                }
            }
            updateApplyButton()
        }
    }

    private fun ImageView.showImage(path: String?) {
        this.setBackgroundColor(ContextCompat.getColor(this@RongJunCertificationActivity,
            R.color.color_f4f4f4))
        ImageLoaderHelper.displayImageWithContext(this@RongJunCertificationActivity,
            "file://${path}",
            this,
            R.drawable.loading_default_bg,
            ImageOptionsUtils.getListOptions(9))

        updateApplyButton()
    }

    /**
     * Any other checked id leaves gender unchanged.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.manRB -> {
                gender = resources.getString(R.string.man)
            }
            R.id.womanRB -> {
                gender = resources.getString(R.string.woman)
            }
        }
    }

    /**
     * Each branch compares the clicked view by reference against the view found by id.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<RelativeLayout>(R.id.birthdayView) -> {
                birthdayPicker?.show()
            }
            findViewById<RelativeLayout>(R.id.personAttrView) -> {
                // The callback gets the whole attribute list back, keeps it, rebuilds the selected
                // subset and joins the titles with commas. refreshTimeVisibility runs before the
                // label is set, so the watcher fired by the new text sees the updated date rows.
                // If nothing is selected, the label and the row visibility stay as they were.
                RongJunDialogs.showVeteranSelectDialog(this,
                    personAttrs) { attrs ->
                    personAttrs = attrs
                    val sb = StringBuilder()
                    selectedPersonAttrs.clear()
                    attrs.forEach { attr ->
                        if (attr.selected) {
                            selectedPersonAttrs.add(attr)
                            sb.append(attr.title).append(",")
                        }
                    }
                    if (sb.isNotEmpty()) {
                        refreshTimeVisibility()
                        val text = sb.toString().subSequence(0, sb.toString().length - 1)
                        findViewById<TextView>(R.id.personAttrTV).text = text
                    }
                }
            }
            // The enlisted picker is rebuilt on each click so its lower bound follows the current
            // birthday text; an empty birthday gives a null start date.
            findViewById<RelativeLayout>(R.id.enlistedTimeView) -> {
                val enListBirthday =
                    findViewById<TextView>(R.id.birthdayTV).text.toString()
                val selectedDate = parseDate(enListBirthday.trim())
                val listener = object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        findViewById<TextView>(R.id.enlistedTimeTV).text = formatDate(date)
                    }
                }
                enlistedTimePicker = createTimePicker(selectedDate, listener)
                enlistedTimePicker?.show()
            }
            // The same pattern applies here: the lower bound for the retirement date is the chosen
            // enlisted date, read from its label.
            findViewById<RelativeLayout>(R.id.retirementTimeView) -> {
                val reiumenDateStr =
                    findViewById<TextView>(R.id.enlistedTimeTV).text.toString()
                val selectedDate = parseDate(reiumenDateStr.trim())
                val listener = object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        findViewById<TextView>(R.id.retirementTimeTV).text = formatDate(date)
                    }
                }
                retirementTimePicker = createTimePicker(selectedDate, listener)
                retirementTimePicker?.show()
            }
            // The slot is recorded before the chooser opens, so the camera or gallery result later
            // lands in the matching path field and ImageView.
            findViewById<RelativeLayout>(R.id.idFaceView) -> {
                chooseImageBtnId = 0
                showPhotoChooser()
            }
            findViewById<RelativeLayout>(R.id.idNationalView) -> {
                chooseImageBtnId = 1
                showPhotoChooser()
            }
            findViewById<RelativeLayout>(R.id.retiredCardView) -> {
                chooseImageBtnId = 2
                showPhotoChooser()
            }
            findViewById<TextView>(R.id.applyBtn) -> checkAndSubmit()
        }
    }

    /**
     * Runs the format checks in order (name, ID number, phone), and the first failure shows a
     * toast and stops. Whether the other fields are present is already enforced by the button's
     * enabled state.
     */
    private fun checkAndSubmit() {
        val name = findViewById<EditText>(R.id.nameETView).text.toString().trim()
        if (!StringUtils.isName(name)) {
            ToastUtils.show(activity,
                resources.getString(R.string.input_correct_real_name))
            return
        }
        if (!isIdentityNumberValid()) {
            ToastUtils.show(activity,
                resources.getString(R.string.input_correct_identity_number))
            return
        }
        if (!isPhoneNumberValid()) {
            ToastUtils.show(activity,
                resources.getString(R.string.input_valid_phonenum))
            return
        }
        prepareUpload()
    }

    /**
     * Fixed at 3 in prepareUpload and used as the denominator of the overall progress in
     * onLoading.
     */
    private var uploadTotal = 0

    /**
     * Clears any earlier queue and results so a new attempt starts from the first image. The 300
     * passed to the compressor is the same message code that uploadHandler waits for before
     * uploading begins.
     */
    private fun prepareUpload() {
        loadingDialog?.show()
        uploadEntities.clear()
        fileEntities.clear()
        uploadEntities.add(UploadFileEntity(oneImagePath, "image", 0))
        uploadEntities.add(UploadFileEntity(twoImagePath, "image", 1))
        uploadEntities.add(UploadFileEntity(threeImagePath, "image", 2))
        uploadTotal = 3
        ImageCompressor.compressInBackground(this, uploadEntities, 300, uploadHandler)
    }

    /**
     * The path of each attempted upload is appended here; onFailure removes the last one.
     */
    private val uploadedPaths = mutableListOf<String>()
    private val fileEntities = mutableListOf<FileEntity>()

    /**
     * 上传文件的Entity
     */
    private val uploadEntities = mutableListOf<UploadFileEntity>()

    /**
     * Starts uploading only on message 300; any other message is ignored.
     */
    private val uploadHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 300) {
                startUploadProgress()
            }
        }
    }

    private var loadingDialog: Dialog? = null

    /**
     * 开始上传
     */
    private fun startUploadProgress() {
        loadingDialog?.dismiss()
        showProgressDialog()
        pb_horizontal?.progress = 0
        progressTv?.text = "${getString(R.string.aleady_upload)}0%"
        uploadNextFile()
    }

    /**
     * Joins the value of each selected attribute with commas and drops the trailing comma, so two
     * values "a" and "b" become "a,b". On success it shows a different toast when hasSensitive is
     * 1, then closes through finishActi; on failure ReplyHelper handles the error.
     */
    private fun submitApplication() {
        var personAttrValue = ""
        if (selectedPersonAttrs.isNotEmpty()) {
            val sb = StringBuilder()
            selectedPersonAttrs.forEach { e -> sb.append(e.value).append(",") }
            personAttrValue = sb.substring(0, sb.length - 1)
        }
        // fileEntities fills in queue order, so indexes 0 to 2 match the three photo slots. It
        // must hold all three entries here, which uploadNextFile guarantees by calling this only
        // when the queue is empty.
        val oneImageUrl = fileEntities[0].url
        val twoImageUrl = fileEntities[1].url
        val threeImageUrl = fileEntities[2].url
        val subscriber = object : ErrorInfoSubscriber<ReplySensitive>(this) {
            override fun onSuccess(entity: ReplySensitive?) {
                loadingDialog?.dismiss()
                if (entity != null && entity.hasSensitive == 1) {
                    this@RongJunCertificationActivity.showToast(R.string.commit_reply_success_but_sensitive_words)
                } else {
                    this@RongJunCertificationActivity.showToast(R.string.send_success)
                }
                finishActi(activity, 1)
            }

            override fun onFailure(e: Throwable?) {
                loadingDialog?.dismiss()
                ReplyHelper.handleCommitError(this@RongJunCertificationActivity.activity, e)
            }
        }

        // The district is non-empty here because the button is enabled only when isFormValid
        // passes. Every text field is sent trimmed.
        CTMediaCloudRequest.getInstance().run {
            requestRongJunSubmit(AccountUtils.getMemberId(this@RongJunCertificationActivity),
                findViewById<EditText>(R.id.nameETView).text.toString().trim(),
                findViewById<EditText>(R.id.identityNumETView).text.toString().trim(),
                findViewById<TextView>(R.id.birthdayTV).text.toString().trim(),
                gender,
                findViewById<TextView>(R.id.enlistedTimeTV).text.toString().trim(),
                findViewById<TextView>(R.id.retirementTimeTV).text.toString().trim(),
                findViewById<EditText>(R.id.telephoneETView).text.toString().trim(),
                district.toString().trim(),
                findViewById<EditText>(R.id.addressETView).text.toString().trim(),
                oneImageUrl,
                twoImageUrl,
                threeImageUrl,
                personAttrValue.trim(),
                ReplySensitive::class.java,
                subscriber)
        }
    }

    /**
     * Always sends the head of uploadEntities. On success the returned entity gets the head's path
     * and type and is appended to fileEntities, then the head is removed; the next file follows,
     * or the form is submitted once the queue is empty. A failure leaves the head in place so a
     * retry resends the same image. A null entity on success also leaves it, so the same file is
     * sent again.
     */
    private fun uploadNextFile() {
        val path = uploadEntities[0].path
        uploadedPaths.add(path)
        val subscriber = object : UploadSubscriber<FileEntity>() {
            override fun onSuccess(entity: FileEntity?) {
                entity?.run {
                    this.path = uploadEntities[0].path
                    file_identifier = uploadEntities[0].type
                    fileEntities.add(this)
                    uploadEntities.removeAt(0)
                }
                if (uploadEntities.isEmpty()) {
                    progressDialog?.dismiss()
                    MediaUtils.deleteBakFile()
                    submitApplication()
                } else {
                    uploadNextFile()
                }
            }

            // Overall percent is the current file's share plus the finished files' share, using
            // whole-number division before the float conversion. For example, with one of three
            // files done and 500 of 1000 bytes sent: 500*100/3000 = 16, plus 1*100/3 = 33, gives
            // 49.
            override fun onLoading(bytesRead: Long, contentLength: Long) {
                val progress =
                    (bytesRead * 100 / (contentLength * uploadTotal) + (uploadTotal - uploadEntities.size) * 100 / uploadTotal).toFloat()
                pb_horizontal?.progress = progress.toInt()
                progressTv?.text = "${getString(R.string.aleady_upload)}${progress.toInt()}%"
            }

            // Undoes the path record for this attempt and offers a retry for the same head entry.
            override fun onFailure(e: Throwable?) {
                progressDialog?.dismiss()
                uploadedPaths.removeAt(uploadedPaths.size - 1)
                showUploadFailDialog()
            }
        }
        // Uploads the head entry's type and path with the fixed arguments 1 and 1510; the results
        // come back through the subscriber above.
        CTMediaCloudRequest.getInstance()
            .uploadRongJunFile(uploadEntities[0].type,
                uploadEntities[0].path,
                1,
                1510,
                FileEntity::class.java,
                subscriber)
    }

    /**
     * The dialog is inflated once and then reused on later calls and retries. The bar is the
     * screen width minus 50dp with a range of 0 to 100, and the dialog cannot be cancelled by the
     * user during an upload.
     */
    private fun showProgressDialog() {
        if (progressDialog == null) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.view_horizontalprogressdialog, null)
            pb_horizontal = view.findViewById(R.id.horizontal_progressbar)
            val params = pb_horizontal?.layoutParams as LinearLayout.LayoutParams
            params.width =
                (DeviceUtils2.getScreenWidth(this) - resources.getDimension(R.dimen.DIMEN_50DP)).toInt()
            pb_horizontal?.layoutParams = params
            pb_horizontal?.max = 100
            pb_horizontal?.progress = 0
            progressTv = view.findViewById(R.id.horizontal_progress_message)
            progressDialog = Dialog(this, R.style.custom_dialog)
            progressDialog?.setCancelable(false)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setContentView(view)
        }
        progressDialog?.show()
    }

    /**
     * Every required text, the district and all three image paths must be non-blank. The two
     * service-date fields are required only while their rows are visible. Gender is not checked
     * because it always has a value.
     */
    private fun isFormValid(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.nameETView).text.toString()
                .trim())
        ) return false
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.identityNumETView).text.toString()
                .trim())
        ) return false
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.birthdayTV).text.toString().trim()))
            return false
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.personAttrTV).text.toString()
                .trim())
        ) return false
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.telephoneETView).text.toString()
                .trim())
        ) return false
        if (TextUtils.isEmpty(district?.trim())) return false
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.addressETView).text.toString()
                .trim())
        ) return false
        if (TextUtils.isEmpty(oneImagePath)) return false
        if (TextUtils.isEmpty(twoImagePath)) return false
        if (TextUtils.isEmpty(threeImagePath)) return false
        if (findViewById<RelativeLayout>(R.id.enlistedTimeView).visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.enlistedTimeTV).text.toString()
                    .trim())
            ) return false
        }
        if (findViewById<RelativeLayout>(R.id.retirementTimeView).visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.retirementTimeTV).text.toString()
                    .trim())
            ) return false
        }

        return true
    }

    /**
     * A valid form gives an enabled button with the red background; otherwise the button is
     * disabled and grey.
     */
    private fun updateApplyButton() {
        if (isFormValid()) {
            findViewById<TextView>(R.id.applyBtn).isEnabled = true
            findViewById<TextView>(R.id.applyBtn).background =
                ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_4DP),
                    ContextCompat.getColor(this, R.color.color_c80505))
        } else {
            findViewById<TextView>(R.id.applyBtn).isEnabled = false
            findViewById<TextView>(R.id.applyBtn).background =
                ShapeUtils.createRectangleGradientDrawable(resources.getDimension(R.dimen.DIMEN_4DP),
                    ContextCompat.getColor(this, R.color.color_bdbdbd))
        }
    }

    /**
     * Slot index for the next photo result: 0 for oneIV, 1 for twoIV and 2 for retiredCardIV.
     */
    private var chooseImageBtnId: Int = 0

    /**
     * The camera file path is built from the image folder plus MediaPicker.cameraFilePath;
     * MediaUtils.afterCamera processes it before it is stored in the current slot.
     */
    private fun takePhoto() {
        MediaUtils.afterCamera(this, FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath)
        when (chooseImageBtnId) {
            0 -> {
                oneImagePath = FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath
                findViewById<ImageView>(R.id.oneIV).showImage(oneImagePath)

            }
            1 -> {
                twoImagePath = FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath
                findViewById<ImageView>(R.id.twoIV).showImage(twoImagePath)

            }
            2 -> {
                threeImagePath = FileUtlis.IMAGE_FLODER_PATH + MediaPicker.cameraFilePath
                findViewById<ImageView>(R.id.retiredCardIV).showImage(threeImagePath)

            }
        }
    }

    /**
     * Option 0 passes true and option 1 passes false as the third argument to openImagePicker,
     * matching the camera and gallery labels; one image is requested either way.
     */
    private fun showPhotoChooser() {
        val firstOption = resources.getString(R.string.open_camera)
        val secondOption = resources.getString(R.string.open_gallery)
        DialogUtils.getInstance(this).showAlertDialogOption(firstOption, secondOption, true) { i ->
            when (i) {
                0 -> MediaPicker.openImagePicker(this@RongJunCertificationActivity, 1, true)
                1 -> MediaPicker.openImagePicker(this@RongJunCertificationActivity, 1, false)
            }
        }
    }

    /**
     * The message shows the 1-based number of the failed image, so a failure on index 0 reads as
     * image 1. "Continue" reopens the progress dialog and resends the same head entry. Dismissing
     * keeps the queue, and a later apply tap rebuilds it through prepareUpload.
     */
    private fun showUploadFailDialog() {
        val progress = uploadEntities[0].index + 1
        val format = getString(R.string.image_attach_upload_fail)
        val msg = String.format(format, progress)
        val dialog = DialogUtils.getInstance(this).createAlertDialog(null,
            msg,
            getString(R.string.continue_to_upload),
            null,
            object : DialogUtils.OnAlertDialogListener {
                override fun onNegativeClick(dialog: Dialog?, v: View?) {
                    dialog!!.dismiss()
                }

                override fun onPositiveClick(dialog: Dialog?, v: View?) {
                    dialog!!.dismiss()
                    showProgressDialog()
                    uploadNextFile()
                }
            })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Watchers also cover the picker-filled TextViews, so choosing a date or attributes re-checks
     * the form just as typing does.
     */
    private fun addTextWatchers() {
        findViewById<EditText>(R.id.nameETView).addTextChangedListener(this)
        findViewById<EditText>(R.id.identityNumETView).addTextChangedListener(this)
        findViewById<TextView>(R.id.birthdayTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.personAttrTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.enlistedTimeTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.retirementTimeTV).addTextChangedListener(this)
        findViewById<TextView>(R.id.retirementTimeTV).addTextChangedListener(this)
        findViewById<EditText>(R.id.telephoneETView).addTextChangedListener(this)
        findViewById<EditText>(R.id.addressETView).addTextChangedListener(this)
    }

    /**
     * The trimmed text is checked by StringUtils.isIdentityNumber.
     */
    private fun isIdentityNumberValid(): Boolean {
        val identityNumber = findViewById<EditText>(R.id.identityNumETView).text.toString()
        return StringUtils.isIdentityNumber(identityNumber.trim())
    }

    /**
     * The trimmed text is checked by StringUtils.isMobileNO.
     */
    private fun isPhoneNumberValid(): Boolean {
        val phoneNum = findViewById<EditText>(R.id.telephoneETView).text.toString()
        return StringUtils.isMobileNO(phoneNum.trim())
    }

    /**
     * Shows both service-date rows when any selected attribute has needTime equal to 1, and hides
     * them otherwise; hidden rows are then skipped by isFormValid. return@forEach only ends the
     * current lambda call, so the loop still visits every item while the flag stays true.
     */
    private fun refreshTimeVisibility() {
        var needTime = false
        selectedPersonAttrs.forEach { e ->
            if (e.needTime == 1) {
                needTime = true
                return@forEach
            }
        }
        findViewById<RelativeLayout>(R.id.enlistedTimeView).visibility =
            if (needTime) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.retirementTimeView).visibility =
            if (needTime) View.VISIBLE else View.GONE
    }

}
