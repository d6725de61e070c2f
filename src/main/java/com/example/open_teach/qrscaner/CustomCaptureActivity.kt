/*
 * Swaps the stock capture layout for activity_custom_capture while keeping CaptureActivity's
 * scanning and result handling.
 */
package com.example.open_teach.qrscaner

import com.example.open_teach.R
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The scanner screen that TeacherHomeFragment hands to zxing's IntentIntegrator (missing from the
 * tree, written from that caller): zxing-embedded's CaptureActivity with the project's scan frame
 * (common.view.qrscanner.MyViewFinderView) as its viewfinder. The scan result goes back to the
 * caller through the capture activity's own result intent.
 */
class CustomCaptureActivity : CaptureActivity() {
    /**
     * CaptureActivity calls this for its scanner view, so the layout must hold a
     * DecoratedBarcodeView with id zxing_barcode_scanner.
     */
    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.activity_custom_capture)
        return findViewById(R.id.zxing_barcode_scanner)
    }
}
