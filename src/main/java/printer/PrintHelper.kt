package printer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Hands images to the system print framework: one image as a photo, or several pages as one PDF.
 * Both throw if nothing printable can be made.
 */
object PrintHelper {

    /** A4 at 72 points per inch. */
    private const val PAGE_WIDTH = 595
    private const val PAGE_HEIGHT = 842
    private const val PAGE_MARGIN = 24
    /** Longest side a page image is decoded at. */
    private const val MAX_SIDE = 2048

    /** Prints the image at [path], scaled to fit the page. [ctx] should be an activity. */
    @JvmStatic
    fun printImage(ctx: Context, path: String) {
        val bitmap = decode(path) ?: throw IOException("cannot decode $path")
        val helper = androidx.print.PrintHelper(ctx)
        helper.scaleMode = androidx.print.PrintHelper.SCALE_MODE_FIT
        helper.printBitmap(File(path).nameWithoutExtension, bitmap)
    }

    /**
     * Sends the images as one PDF (an A4 page per image, in order) to the system print service;
     * the PDF is made when the print service asks for it. [ctx] should be an activity.
     */
    @JvmStatic
    fun printPdf(ctx: Context, paths: List<String>) {
        val pages = paths.filter { bounds(it).outWidth > 0 }
        if (pages.isEmpty()) throw IOException("no printable image")
        val printManager = ctx.getSystemService(Context.PRINT_SERVICE) as? PrintManager
            ?: throw IllegalStateException("no print service")
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .build()
        printManager.print("print_${System.currentTimeMillis()}", PdfPagesAdapter(pages), attributes)
    }

    /** Writes the decodable images of [paths] as the pages of one PDF to [out]. */
    private fun writePdf(paths: List<String>, out: OutputStream) {
        val document = PdfDocument()
        try {
            var pageNumber = 0
            for (path in paths) {
                val bitmap = decode(path) ?: continue
                pageNumber++
                val page = document.startPage(
                    PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create()
                )
                page.canvas.drawColor(Color.WHITE)
                page.canvas.drawBitmap(bitmap, null, fitRect(bitmap), null)
                document.finishPage(page)
                bitmap.recycle()
            }
            document.writeTo(out)
        } finally {
            document.close()
        }
    }

    /** The bitmap's rectangle scaled to fit inside the page margins, centred. */
    private fun fitRect(bitmap: Bitmap): Rect {
        val boxW = PAGE_WIDTH - 2 * PAGE_MARGIN
        val boxH = PAGE_HEIGHT - 2 * PAGE_MARGIN
        val scale = minOf(boxW.toFloat() / bitmap.width, boxH.toFloat() / bitmap.height)
        val w = (bitmap.width * scale).toInt()
        val h = (bitmap.height * scale).toInt()
        val left = (PAGE_WIDTH - w) / 2
        val top = (PAGE_HEIGHT - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    private fun bounds(path: String): BitmapFactory.Options =
        BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }

    private fun decode(path: String): Bitmap? {
        val bounds = bounds(path)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** Hands the pages to the print framework as one PDF, written when the framework asks. */
    private class PdfPagesAdapter(private val paths: List<String>) : PrintDocumentAdapter() {

        override fun onLayout(
            oldAttributes: PrintAttributes?,
            newAttributes: PrintAttributes?,
            cancellationSignal: CancellationSignal?,
            callback: PrintDocumentAdapter.LayoutResultCallback,
            extras: Bundle?
        ) {
            if (cancellationSignal?.isCanceled == true) {
                callback.onLayoutCancelled()
                return
            }
            val info = PrintDocumentInfo.Builder("print.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(paths.size)
                .build()
            callback.onLayoutFinished(info, oldAttributes != newAttributes)
        }

        override fun onWrite(
            pages: Array<out PageRange>?,
            destination: ParcelFileDescriptor,
            cancellationSignal: CancellationSignal?,
            callback: PrintDocumentAdapter.WriteResultCallback
        ) {
            try {
                FileOutputStream(destination.fileDescriptor).use { writePdf(paths, it) }
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: IOException) {
                callback.onWriteFailed(e.message)
            }
        }
    }
}
