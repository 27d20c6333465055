/*
 * Wires the fragment's bottom bar. The seek bar gets a PDFFragmentSlider bound to this fragment,
 * and the split view button reports each tap to the delegate before starting SplitViewActivity.
 * The bottom bar itself is then handed to the delegate.
 */
package com.elvavia.pdfreader.pdffragment

import android.content.Intent
import android.support.v7.widget.AppCompatImageButton
import android.view.View
import android.widget.SeekBar
import com.elvavia.pdfreader.SplitViewActivity
import com.elvavia.pdfreader.v7.R
import java.lang.ref.WeakReference

fun PDFFragment.setBottomBarListener(view: View) {
    /*
    Set seekBar listener
     */
    val seekBar = view.findViewById(R.id.seekBar) as SeekBar?
    val slider = PDFFragmentSlider(this)
    // Each call builds a new slider, which replaces any listener the seek bar had before.
    seekBar?.apply {
        val weakRef = WeakReference(slider)
        setOnSeekBarChangeListener(weakRef.get())
    }

    /*
    Set split view button listener
     */
    (view.findViewById(R.id.splitview) as AppCompatImageButton?)?.apply {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(e: View) {
                this@setBottomBarListener.let {
                    val weakDelegate = it.delegate
                    // The tap is reported to the delegate before SplitViewActivity is started.
                    val delegate = weakDelegate?.get()!!
                    delegate.tapOnAction()
                }

                /*
                Open SplitViewActivity from this fragment
                 */
                val intent = Intent(this@setBottomBarListener.context, SplitViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // startActivity goes through the fragment, so the fragment must be attached to an
                // activity when the button is tapped.
                this@setBottomBarListener.startActivity(intent)
            }
        })
    }

    /*
    Hand the bottom bar to the delegate
     */
    this@setBottomBarListener.let {
        val weakDelegate = it.delegate
        // The bottom bar is handed over only while the delegate is still reachable. If it is not,
        // nothing happens.
        weakDelegate?.get()?.bottomBar(it.bottomBar)
    }
}
