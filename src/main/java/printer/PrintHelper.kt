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
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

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
     * Makes one PDF (an A4 page per image, in order) in the cache folder and sends it to the
     * system print service. [ctx] should be an activity.
     */
    @JvmStatic
    fun printPdf(ctx: Context, paths: List<String>) {
        val (pdf, pageCount) = writePdf(ctx, paths)
        val printManager = ctx.getSystemService(Context.PRINT_SERVICE) as? PrintManager
            ?: throw IllegalStateException("no print service")
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .build()
        printManager.print(pdf.nameWithoutExtension, FileDocumentAdapter(pdf, pageCount), attributes)
    }

    /** Writes the decodable images of [paths] as pages of a new PDF file; returns it and its page count. */
    private fun writePdf(ctx: Context, paths: List<String>): Pair<File, Int> {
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
            if (pageNumber == 0) throw IOException("no printable image")
            val file = File(ctx.cacheDir, "print_${System.currentTimeMillis()}.pdf")
            FileOutputStream(file).use { document.writeTo(it) }
            return Pair(file, pageNumber)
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

    private fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** Hands a finished PDF file to the print framework by copying it. */
    private class FileDocumentAdapter(private val file: File, private val pageCount: Int) :
        PrintDocumentAdapter() {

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
            val info = PrintDocumentInfo.Builder(file.name)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(pageCount)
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
                FileInputStream(file).use { input ->
                    FileOutputStream(destination.fileDescriptor).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            if (cancellationSignal?.isCanceled == true) {
                                callback.onWriteCancelled()
                                return
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                        }
                    }
                }
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: IOException) {
                callback.onWriteFailed(e.message)
            }
        }
    }
}
