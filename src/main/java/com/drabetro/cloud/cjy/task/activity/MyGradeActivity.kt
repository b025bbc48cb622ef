/*
 * Builds the user's grade page: it shows the avatar and nickname, the current level with growth
 * progress, a top banner whose colours tint the title bar, and the novice and daily task lists.
 * afterViewInit reads the stored account, and loadData starts three request chains. The first goes
 * from the level settings to the banner image, then to a palette and the title gradient. The
 * second loads the level, which fills the progress bar, saves the level to the account and may
 * show an upgrade dialog. The third loads novice tasks and then daily tasks. The title background
 * stays fully transparent until scrolling raises its alpha. A TaskEntity event delivered to
 * completeTask closes the page.
 */
package com.drabetro.cloud.cjy.task.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.palette.graphics.Palette

import app.comment.StatusBarUtils
import app.task.dialog.TaskDialogs

import com.cj.yun.yunyang.R
import com.drabetro.cloud.base.AccountUtils
import com.drabetro.cloud.base.BaseActivity
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.task.entity.GradeEntity
import com.drabetro.cloud.cjy.task.entity.LevelEntity
import com.drabetro.cloud.cjy.task.entity.MyLevelEntity
import com.drabetro.cloud.cjy.task.entity.MyLevelSettingEntity
import com.drabetro.cloud.cjy.task.entity.TaskEntity
import com.drabetro.cloud.cjy.task.entity.TaskListEntity
import com.drabetro.cloud.cjy.task.view.CmsProgressBar
import com.drabetro.cloud.cjy.task.view.GradeTaskView
import com.drabetro.cloud.cjy.task.view.TaskGradeView
import com.drabetro.cloud.entities.AccountEntity
import com.drabetro.cloud.entities.LoginAccountEntity
import com.drabetro.cloud.listener.LoginType
import com.drabetro.cloud.utils.Logger2
import com.drabetro.cloud.views.RoundImageView
import com.drabetro.cloud.widget.CustomScrollView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber
import com.drabetro.ctmediacloud.base.CmsListSubscriber
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.cmstopcloud.librarys.utils.AnimationUtil
import com.cmstopcloud.librarys.utils.BgTool
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import de.greenrobot.event.EventBus

class MyGradeActivity : BaseActivity() {
    /**
     * Stays null until afterViewInit reads it. Its memberid is passed to the level and task
     * requests, and saveLevelToAccount changes it and writes it back to storage.
     */
    private var account: AccountEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.my_grade_activity
    }

    /**
     * Sets up the white back icon, links the scroll position to the title bar alpha, and paints
     * the level card with a three-colour gradient.
     */
    override fun initView() {
        BgTool.setTextColorAndIcon(
            this,
            findViewById<View>(R.id.tv_back) as TextView,
            R.string.text_icon_back,
            R.color.color_ffffff,
            true
        )
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<CustomScrollView>(R.id.scrollView).setOnScrollChangeListener(object :
            CustomScrollView.ScrollChangeListener {

            override fun onScrollChange(view: CustomScrollView?, l: Int, t: Int, oldl: Int, oldt: Int) {
                Logger2.debug("onScroll", "y = $t , oldy = $oldt");
                updateTitleAlpha(t)
            }
        })

        val gradientDrawable = ShapeUtils.createRectangleGradientDrawable(
            resources.getDimensionPixelSize(R.dimen.DIMEN_10DP).toFloat(),
            intArrayOf(0xFFFF7542.toInt(), 0xFFFFB60F.toInt(), 0xFFFAC467.toInt()),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // This overrides the LEFT_RIGHT orientation passed above, so the three colours run from
        // the bottom-right corner to the top-left corner.
        gradientDrawable.orientation = GradientDrawable.Orientation.BR_TL
        findViewById<LinearLayout>(R.id.myGradeView).background = gradientDrawable
    }

    private fun updateTitleAlpha(y: Int) {
        // The title background only exists once applyTitleGradient has run after palette
        // generation, so any scrolling before then changes nothing.
        if (findViewById<RelativeLayout>(R.id.titleView).background == null) {
            return
        }
        // The alpha grows linearly from 0 to 255 over the first 57dp of scroll. For example, if
        // 57dp resolves to 171px, a scroll of y=85 gives 85/171*255 ≈ 126.7, which truncates to
        // 126.
        var alpha = ((Math.abs(y) / resources.getDimension(R.dimen.DIMEN_57DP)) * 255).toInt()
        Logger2.debug("onScroll:alpha", "alpha = $alpha")
        // Because abs keeps the value non-negative, only scrolls past 57dp fall outside the range,
        // and they are clamped to fully opaque.
        if (alpha in 0..255) {
            findViewById<RelativeLayout>(R.id.titleView).background.alpha = alpha
        } else {
            findViewById<RelativeLayout>(R.id.titleView).background.alpha = 255
        }
    }

    override fun afterViewInit() {
        account = AccountUtils.getAccountEntity(this)
        imageLoader.displayImage(
            account?.thumb, findViewById<RoundImageView>(R.id.myUserIconView),
            ImageOptionsUtils.getOptions(R.drawable.person)
        )
        findViewById<TextView>(R.id.nameTV).text = account?.nickname
        // The button opens the task centre with this page's transition animation; this page itself
        // stays open.
        findViewById<TextView>(R.id.toTaskBtn).setOnClickListener {
            startActi(TaskCenterActivity::class.java)
            AnimationUtil.setActivityAnimation(this, 0)
        }

        loadData();
    }

    /**
     * The three requests are independent: each callback updates only its own views, so they may
     * complete in any order.
     */
    private fun loadData() {
        loadLevelSettings()
        loadMyLevel()
        // task type 1 = novice tasks, 2 = daily tasks
        loadTasks(1)
    }


    private fun loadLevelSettings() {
        CTMediaCloudRequest.getInstance().requestMyLevelSetting(
            MyLevelSettingEntity::class.java,
            object : CmsListSubscriber<MyLevelSettingEntity>(this) {
                override fun onSuccess(data: MutableList<MyLevelSettingEntity>?) {
                    // With no settings, or if the request fails, the default banner is loaded.
                    // Otherwise only the value of the first entry is used as the image URL.
                    if (data == null || data.isEmpty()) {
                        loadTopBackground(null)
                        return
                    }
                    loadTopBackground(data[0].value)
                }

                override fun onFailure(msg: String?) {
                    loadTopBackground(null)
                }
            })
    }

    private fun loadTopBackground(url: String?) {
        // The bundled banner is decoded up front so that a null loaded bitmap or a failed load
        // still has a bitmap to build a palette from.
        val defaultBG = BitmapFactory.decodeResource(resources, R.drawable.bg_grade);
        imageLoader.displayImage(url,
            findViewById<ImageView>(R.id.topBGView),
            ImageOptionsUtils.getOptions(R.drawable.bg_grade), object : ImageLoadingListener {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    extractPaletteFromBitmap(loadedImage ?: defaultBG);
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    extractPaletteFromBitmap(defaultBG)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }

            });
    }

    private fun extractPaletteFromBitmap(loadedImage: Bitmap) {
        // Palette generation runs asynchronously. The title gradient is set only when onGenerated
        // fires, not when this method returns.
        Palette.from(loadedImage).generate(object : Palette.PaletteAsyncListener {
            override fun onGenerated(palette: Palette?) {
                // Without a palette, the title uses a fixed two-colour orange-to-red gradient.
                if (palette == null) {
                    applyTitleGradient(
                        intArrayOf(
                            0xFFFF5A2D.toInt(),
                            0xFFCE3D2C.toInt()
                        )
                    );
                } else {
                    val colors = extractPaletteColors(palette)
                    applyTitleGradient(colors);
                }
            }
        })
    }

    // Returns the largest and smallest non-zero palette color values
    private fun extractPaletteColors(palette: Palette): IntArray {
        // Zero is passed as each swatch's default, so a 0 here means that swatch was not found and
        // it is skipped in the loop below.
        val colors =
            arrayListOf(
                palette.getLightVibrantColor(0),
                palette.getVibrantColor(0),
                palette.getDarkVibrantColor(0),
                palette.getLightMutedColor(0),
                palette.getDarkMutedColor(0)
            )

        // The colours are compared as signed ARGB ints, so opaque colours are negative. For
        // example, red 0xFFFF0000 is -65536 and green 0xFF00FF00 is -16711936, so red counts as
        // the larger of the two.
        var maxColor = palette.getDominantColor(0)
        var minColor = palette.getLightMutedColor(0)
        for (color in colors) {
            if (color == 0) {
                continue
            }
            if (color < minColor) {
                minColor = color
            }
            if (color > maxColor) {
                maxColor = color
            }
        }
        // The max colour comes first, so it becomes the left end of the LEFT_RIGHT title gradient.
        return intArrayOf(maxColor, minColor)
    }

    private fun applyTitleGradient(colors: IntArray) {
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        // The gradient starts fully transparent; only a later scroll event raises its alpha
        // through updateTitleAlpha.
        gradientDrawable.alpha = 0
        findViewById<RelativeLayout>(R.id.titleView).background = gradientDrawable
    }

    private fun loadMyLevel() {
        CTMediaCloudRequest.getInstance()
            .requestMyLevel(
                account?.memberid,
                LevelEntity::class.java,
                object : CmsBackgroundSubscriber<LevelEntity>(this) {
                    override fun onSuccess(data: LevelEntity?) {
                        // Without my_level, the level card keeps the visibility the layout gives
                        // it, and neither the progress bar nor the grade view is filled in.
                        if (data?.my_level == null) {
                            return
                        }

                        findViewById<LinearLayout>(R.id.myGradeView).visibility = View.VISIBLE

                        val myLevel = data.my_level
                        if (myLevel != null) {
                            // Saves the level into the stored account before the views are
                            // updated.
                            saveLevelToAccount(myLevel);
                            imageLoader.displayImage(
                                myLevel.level_icon,
                                findViewById<ImageView>(R.id.myGradeIconView),
                                ImageOptionsUtils.getOptions(R.drawable.icon_load_grade)
                            )
                            findViewById<TextView>(R.id.myGradeTextView).text = myLevel.level_name
                            updateGrowthProgress(myLevel, data.next_level)
                        }

                        // The whole response, including next_level, goes to the level strip view.
                        findViewById<TaskGradeView>(R.id.gradeView).setLevelData(data)

                        // The dialog appears only when the upgrade status is exactly true; a null
                        // upgrade object counts as no upgrade.
                        if (data.is_upgraded()?.status == true) {
                            TaskDialogs.showUpgradeDialog(this@MyGradeActivity.activity, data.is_upgraded()?.info)
                        }
                    }

                    // A failure leaves the level card and grade view as they are.
                    override fun onFailure(msg: String?) {

                    }
                })
    }

    /**
     * Does nothing without an account. Otherwise it replaces the account's level with a
     * GradeEntity holding the name and icon, saves the account, and posts a LOGIN
     * LoginAccountEntity on the EventBus.
     */
    private fun saveLevelToAccount(myLevel: MyLevelEntity) {
       if (account == null) return
        val grade = GradeEntity();
        grade.name = myLevel.level_name
        grade.icon_url = myLevel.level_icon
        account?.level = grade

        AccountUtils.setAccountEntity(this, account);
        EventBus.getDefault().post(LoginAccountEntity(LoginType.LOGIN,true));
    }

    /**
     * Type 1 (novice) chains into type 2 (daily) whenever it succeeds, whether its list is empty
     * or not. A failed type 1 request hides the novice view and never requests daily tasks.
     */
    private fun loadTasks(type: Int) {
        CTMediaCloudRequest.getInstance()
            .requestTask(
                account?.memberid,
                type,
                TaskListEntity::class.java,
                object : CmsSubscriber<TaskListEntity>(this) {
                    override fun onSuccess(data: TaskListEntity?) {
                        val list = data?.list
                        if (list.isNullOrEmpty()) {
                            when (type) {
                                1 -> {
                                    findViewById<GradeTaskView>(R.id.noviceTaskView).visibility =
                                        View.GONE
                                    loadTasks(2)
                                }
                                2 -> {
                                    // Even with no daily tasks, the novice view is hidden only
                                    // when it reports every task completed. The daily view always
                                    // switches to its all-completed state here.
                                    if (findViewById<GradeTaskView>(R.id.noviceTaskView).isAllCompleted()) {
                                        findViewById<GradeTaskView>(R.id.noviceTaskView).visibility =
                                            View.GONE
                                    }
                                    findViewById<GradeTaskView>(R.id.dailyTaskView).showAllCompleted()
                                }
                            }
                            return
                        }

                        when (type) {
                            1 -> {
                                findViewById<GradeTaskView>(R.id.noviceTaskView).setTasks(
                                    resources.getString(R.string.novice_task), list
                                )
                                loadTasks(2)
                            }
                            2 -> {
                                findViewById<GradeTaskView>(R.id.dailyTaskView).setTasks(
                                    resources.getString(R.string.daily_task), list
                                )

                                // The novice view is hidden and the completed state shown only
                                // when both lists report every task completed. Otherwise both
                                // lists stay visible as set above.
                                if (findViewById<GradeTaskView>(R.id.noviceTaskView).isAllCompleted()
                                    && findViewById<GradeTaskView>(R.id.dailyTaskView).isAllCompleted()
                                ) {
                                    findViewById<GradeTaskView>(R.id.noviceTaskView).visibility =
                                        View.GONE
                                    findViewById<GradeTaskView>(R.id.dailyTaskView).showAllCompleted()
                                }
                            }
                        }
                    }

                    override fun onFailure(msg: String?) {
                        when (type) {
                            // A failed request hides only the view for its own task type.
                            1 -> findViewById<GradeTaskView>(R.id.noviceTaskView).visibility =
                                View.GONE
                            2 -> findViewById<GradeTaskView>(R.id.dailyTaskView).visibility =
                                View.GONE
                        }
                    }
                })
    }


    private fun updateGrowthProgress(myLevel: MyLevelEntity, nextLevel: GradeEntity?) {
        // A missing next level, an empty name, or a zero growth target is treated as the top
        // level. The zero check also keeps the division below from dividing by zero.
        if (nextLevel == null || TextUtils.isEmpty(nextLevel.name) || nextLevel.growth == 0) {
            findViewById<CmsProgressBar>(R.id.progressBar).setProgress(100f)
            findViewById<TextView>(R.id.progressBarTV).text = resources.getString(R.string.highest_level)
            findViewById<TextView>(R.id.progressBarTV).setTextColor(resources.getColor(R.color.color_000000))
            return
        }

        val currentGrowth = myLevel.current_growth
        val maxGrowth = nextLevel.growth
        // The progress is a percentage. For example, current_growth 30 with a next-level growth of
        // 100 gives 30f, and count becomes 70.
        findViewById<CmsProgressBar>(R.id.progressBar).setProgress(currentGrowth * 100f / maxGrowth)
        val name = nextLevel.name?:""
        val count = maxGrowth - currentGrowth

        val fullText = getString(R.string.upgrade_text)

        // The upgrade_text resource receives the remaining growth, the target growth and the next
        // level's name, in that order.
        val format = String.format(fullText, count, maxGrowth, name)
        val spannableText = SpannableString(format)

        // The red, enlarged span covers the first place where the count's digits appear in the
        // formatted text.
        val countRedStart = format.indexOf(count.toString(), 0, false)
        val countRedEnd = countRedStart + count.toString().length

        spannableText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_c52f2f)),
            countRedStart, countRedEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableText.setSpan(
            AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.DIMEN_18DP)),
            countRedStart, countRedEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        // The black span covers the first place where the level name appears in the formatted
        // text.
        val nameBlackStart = format.indexOf(name, 0, false)
        val nameBlackEnd = nameBlackStart + name.length

        spannableText.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_000000)),
            nameBlackStart, nameBlackEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        findViewById<TextView>(R.id.progressBarTV).text = spannableText
    }

    @Keep
    fun completeTask(entity: TaskEntity) {
        finish();
    }

    override fun initData(bundle: Bundle?) {
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false)
        // The handler is registered by the method name "completeTask", so renaming that method
        // breaks event delivery.
        EventBus.getDefault().register(this, "completeTask", TaskEntity::class.java);
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in initData, so the bus stops delivering events to this
        // page after it is destroyed.
        EventBus.getDefault().unregister(this)
    }


    override fun onClick(v: View?) {

    }
}
