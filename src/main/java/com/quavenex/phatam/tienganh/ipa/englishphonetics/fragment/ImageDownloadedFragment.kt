/*
 * Lists the images saved in a fixed folder on external storage and lets the user share any of them
 * through a system chooser. initData binds the adapter to listImage, then loads straight away if a
 * storage permission is already held, or requests permissions and loads from the permission
 * callback once one is granted. A finished load refills the list the adapter already holds,
 * refreshes it and scrolls back to the top. The adapter reports taps through onClickItem and
 * whether the tip should show through onDataChange.
 */
package com.quavenex.phatam.tienganh.ipa.englishphonetics.fragment

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.StrictMode
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavenex.phatam.tienganh.ipa.englishphonetics.R
import com.quavenex.phatam.tienganh.ipa.englishphonetics.adapter.MyListImageDownloadedAdapter
import com.quavenex.phatam.tienganh.ipa.englishphonetics.base.BaseFragment
import com.quavenex.phatam.tienganh.ipa.englishphonetics.taskbackground.Image
import com.quavenex.phatam.tienganh.ipa.englishphonetics.taskbackground.LoadAllImageFromFolder
import java.io.File

class ImageDownloadedFragment : BaseFragment(), MyListImageDownloadedAdapter.DataChange,
    MyListImageDownloadedAdapter.ClickItem {
    /**
     * Created in initData. The load callback dereferences it with !!, so getImage must not finish
     * before initData has run.
     */
    private var imageAdapter: MyListImageDownloadedAdapter? = null
    private var wallpaperManager: WallpaperManager? = null
    /**
     * The adapter holds this same list instance, so loads change it in place rather than
     * reassigning it; a new list would leave the adapter showing stale data.
     */
    private var listImage = arrayListOf<Image>()
    private var bitmap: Bitmap? = null

    override fun initView() {
        setClickListener()
    }

    private fun setClickListener() {
        requireView().findViewById<LinearLayout>(R.id.btnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mActivity.onBackPressed()
            }

        })
    }

    private fun share(path: String) {
        // An empty builder yields a policy with no checks, replacing the current one, so handing a
        // file Uri to another app in the intent below does not trip the file Uri exposure check.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        // The MIME type is always image/jpeg, whatever the file actually is.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(path)))
        startActivity(Intent.createChooser(intent, "Share Image"))
    }

    fun getImage() {
        val sdCard = Environment.getExternalStorageDirectory()
        // Trailing slash included, for example "/storage/emulated/0/ImageEnglishPhonetics/" when
        // the storage root is "/storage/emulated/0".
        val str = sdCard.absolutePath + "/ImageEnglishPhonetics/"
        val loadAllImageFromFolder = LoadAllImageFromFolder(mActivity.contentResolver)
        loadAllImageFromFolder.setFolderPath(str)
        loadAllImageFromFolder.setOnLoadDoneListener(object : LoadAllImageFromFolder.OnLoadDoneListener {
            override fun onLoadDone(images: List<Image>) {
                // Clearing before adding means a second load, such as one started by each granted
                // permission, replaces the items instead of duplicating them.
                listImage.clear()
                listImage.addAll(images)
                imageAdapter!!.notifyDataSetChanged()
                touchRCL()
            }

            // A failed load leaves the list as it was, which is empty on first open.
            override fun onLoadError() {
            }
        })
        loadAllImageFromFolder.execute()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_image_download
    }

    override fun initData() {

        wallpaperManager = WallpaperManager.getInstance(mActivity)

        imageAdapter = MyListImageDownloadedAdapter(mActivity, listImage, this, this)
        requireView().findViewById<RecyclerView>(R.id.rclContent).adapter = imageAdapter

        requireView().findViewById<RecyclerView>(R.id.rclContent).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rclContent).setItemViewCacheSize(20)
        requireView().findViewById<RecyclerView>(R.id.rclContent).isDrawingCacheEnabled = true
        requireView().findViewById<RecyclerView>(R.id.rclContent).drawingCacheQuality =
            View.DRAWING_CACHE_QUALITY_HIGH

        // Either permission is enough to start loading.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED) {
            getImage()
        } else {
            // Both requests share code 789, so the callback cannot tell which permission produced
            // a given result.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                789
            )
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                789
            )
        }
    }


    override fun onClickItem(uri: Uri) {
        // A Uri with no path shares nothing.
        uri.path?.let { share(it) }
    }

    override fun onDataChange(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.layoutTip).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutTip).visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first result is checked. Denial or cancellation leaves the list empty with
            // no retry.
            789 -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    getImage()
                }
                return
            }
        }
    }

    fun touchRCL() {
        // The 100 ms delay lets the RecyclerView apply the new data before it scrolls back to the
        // top. A screen left within the delay has no view, and nothing scrolls.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                view?.findViewById<RecyclerView>(R.id.rclContent)?.smoothScrollToPosition(
                    0
                )
            }
        }, 100)
    }

}
