/*
 * Tests the send screen, reached from the News screen's top-right icon, against StandInServer:
 * prefill from stored user data, picking and uploading files, failed uploads with retry and
 * delete, and the final post. setUp puts two files under files/picked, registers PickedFiles for
 * AUTHORITY and gives the resolver an input stream for each file's content uri. pick plays the
 * system picker by taking the GET_CONTENT request off the activity's shadow and feeding back a
 * result with the chosen uri. Results are checked on screen, in the upload presenter's file list
 * and by reading the server's upload and sent endpoints.
 */
package ru.obdarel.m24ru.ui.fragment

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.net.URL
import java.net.URLConnection
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obdarel.m24ru.AppHost
import ru.obdarel.m24ru.R
import ru.obdarel.m24ru.StandInServer
import ru.obdarel.m24ru.di.module.StorageModule
import ru.obdarel.m24ru.mvp.model.entity.UserData
import ru.obdarel.m24ru.ui.activity.MainActivity

/**
 * The send screen opened from the News screen's top-right icon, against the stand-in server. The
 * system picker is played by the test: it answers the app's GET_CONTENT request with a content uri
 * of PickedFiles, as a documents provider would.
 */
@RunWith(RobolectricTestRunner::class)
class SendFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.start()
        // A picture from the server's data and a small text file are what the picker can offer;
        // overwrite lets setUp run again over existing copies.
        val dir = File(app.filesDir, "picked").apply { mkdirs() }
        File("stubs/server/data/media/img/bridge.png").copyTo(File(dir, "photo.png"), overwrite = true)
        File(dir, "notes.txt").writeText("Во дворе залили каток.")
        Robolectric.setupContentProvider(PickedFiles::class.java, AUTHORITY)
        // the files' content, as the provider would open it (a ParcelFileDescriptor can't close on
        // this JVM without opening java.io)
        dir.listFiles()!!.forEach { file ->
            shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://$AUTHORITY/${file.name}")) { file.inputStream() }
        }
    }

    /**
     * Tests stop the server to make uploads fail; starting it here leaves it up for the next test.
     */
    @After
    fun restartServer() = StandInServer.start()

    @Test
    fun fieldsStartFromTheSavedUserDataWithTheSendHintsAndButtons() {
        // Saved before the screen opens, and blockingAwait makes the write finish first, so the
        // fields can show these values once loaded.
        StorageModule().uploadStorage().putUserData(UserData("Анна", "+7 900 000-00-00", "anna@example.org")).blockingAwait()

        openSend()

        assertTrue(AppHost.runUntil { text(R.id.et_name) == "Анна" })
        // Only name, phone and email come from the saved data; the text field starts empty.
        assertEquals(listOf("+7 900 000-00-00", "anna@example.org", ""), listOf(R.id.et_phone, R.id.et_email, R.id.et_text).map(::text))
        assertEquals(
            listOf(R.string.send_name_hint, R.string.send_phone_hint, R.string.send_email_hint, R.string.send_text_hint).map(app::getString),
            listOf(R.id.et_name, R.id.et_phone, R.id.et_email, R.id.et_text).map { view<EditText>(it).hint.toString() })
        assertEquals(app.getString(R.string.send_add_file_button), text(R.id.btn_addFile))
        assertEquals(app.getString(R.string.send_button), text(R.id.btn_send))
    }

    @Test
    fun pickedFilesGetRowsAndUploadAndTheSameFileAgainIsRefused() {
        val send = openSend()

        // The request must be a GET_CONTENT for any type.
        val request = pick("photo.png")
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("*/*", request.type)
        // The complete icon shows once the upload ends, with progress at 100.
        assertTrue(AppHost.runUntil { row(0)?.findViewById<View>(R.id.iv_complete)?.isShown == true })
        val photo = send.presenter.uploadFilesPresenter.files.single()
        assertEquals(100, photo.progress)
        assertEquals("photo.png", row(0)!!.findViewById<TextView>(R.id.tv_title).text.toString())
        assertNotNull(row(0)!!.findViewById<ImageView>(R.id.iv_image).drawable)
        // The server returns the stored bytes under the file's remote id, and they must equal the
        // picked file byte for byte.
        assertArrayEquals(
            File(app.filesDir, "picked/photo.png").readBytes(),
            URL("${StandInServer.url}/api/mobile/v1/upload/${photo.remoteId}").readBytes())

        pick("notes.txt")
        // The second file gets its own row; two files with a remote id means both uploads
        // finished.
        assertTrue(AppHost.runUntil { send.presenter.uploadFilesPresenter.files.count { it.remoteId != null } == 2 })

        // Picking the first file again is refused with a toast and adds no row.
        pick("photo.png")
        AppHost.idle()
        assertEquals(app.getString(R.string.send_duplicate_file_message), ShadowToast.getTextOfLatestToast())
        assertEquals(2, view<RecyclerView>(R.id.rv_files).adapter!!.itemCount)
    }

    @Test
    fun failedUploadShowsTheErrorRetryUploadsAgainAndDeleteRemovesTheRow() {
        openSend()
        // The server goes down after the screen has loaded, so only the upload fails.
        StandInServer.stop()

        pick("photo.png")
        assertTrue(AppHost.runUntil { row(0)?.findViewById<View>(R.id.tv_error)?.isShown == true })
        assertEquals(app.getString(R.string.send_upload_error), row(0)!!.findViewById<TextView>(R.id.tv_error).text.toString())

        StandInServer.start()
        // Retry uploads the same row again once the server is back.
        row(0)!!.findViewById<View>(R.id.tv_retry).performClick()
        assertTrue(AppHost.runUntil { row(0)?.findViewById<View>(R.id.iv_complete)?.isShown == true })

        // Delete removes the row, leaving the list empty.
        row(0)!!.findViewById<View>(R.id.iv_delete).performClick()
        assertTrue(AppHost.runUntil { view<RecyclerView>(R.id.rv_files).adapter!!.itemCount == 0 })
    }

    @Test
    fun sendPostsTheStoryWithTheUploadedIdsSavesTheUserAndReturnsToNews() {
        val send = openSend()
        pick("photo.png")
        // Send is tapped only after the upload has a remote id, which the posted story must carry.
        assertTrue(AppHost.runUntil { send.presenter.uploadFilesPresenter.files.singleOrNull()?.remoteId != null })
        val fileId = send.presenter.uploadFilesPresenter.files.single().remoteId
        view<EditText>(R.id.et_name).setText("Анна")
        view<EditText>(R.id.et_phone).setText("+7 900 000-00-00")
        view<EditText>(R.id.et_email).setText("anna@example.org")
        view<EditText>(R.id.et_text).setText("Во дворе залили каток.")

        view<View>(R.id.btn_send).performClick()

        // Success returns to News and shows the success toast.
        assertTrue(AppHost.runUntil { content() is NewsFragment })
        assertEquals(app.getString(R.string.send_success), ShadowToast.getTextOfLatestToast())
        // The sent endpoint lists posted stories; the last one is this test's.
        val sent = JSONObject(URL("${StandInServer.url}/api/mobile/v1/sent").readText()).getJSONArray("sent")
        val story = sent.getJSONObject(sent.length() - 1)
        assertEquals(
            listOf("Анна", "+7 900 000-00-00", "anna@example.org", "Во дворе залили каток.", "android"),
            listOf("name", "phone", "email", "text", "device").map(story::getString))
        // The story's first file entry holds the uploaded file's id.
        assertEquals(fileId, story.getJSONArray("files").getJSONObject(0).getString("id"))
        val saved = UserData("Анна", "+7 900 000-00-00", "anna@example.org")
        // The user data is saved asynchronously; reading may fail until it is written, so a
        // failure counts as not yet.
        assertTrue(AppHost.runUntil { runCatching { StorageModule().uploadStorage().getUserData().blockingGet() }.getOrNull() == saved })
    }

    /**
     * Waits for News after launch, then taps its menu icon to reach the send screen.
     */
    private fun openSend(): SendFragment {
        AppHost.startFromLauncher()
        assertTrue(AppHost.runUntil { content() is NewsFragment })
        view<View>(R.id.iv_menu).performClick()
        assertTrue(AppHost.runUntil { content() is SendFragment })
        return content() as SendFragment
    }

    /**
     * Taps "Add file" and answers the picker request it starts with the named file; returns the
     * request.
     */
    private fun pick(name: String): Intent {
        view<View>(R.id.btn_addFile).performClick()
        // The picker request is taken from the queue of activities started for a result.
        val request = shadowOf(AppHost.top).nextStartedActivityForResult.intent
        // taken off the started list too, so AppHost does not try to start the picker
        shadowOf(AppHost.top).nextStartedActivity
        // receiveResult delivers the chosen content uri to the activity as the picker's answer
        // would.
        shadowOf(AppHost.top).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse("content://$AUTHORITY/$name")))
        return request
    }

    private fun content() = (AppHost.top as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.content)

    private fun row(position: Int) =
        view<RecyclerView>(R.id.rv_files).findViewHolderForAdapterPosition(position)?.itemView

    private fun <T : View> view(id: Int): T = AppHost.top.findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * The files a documents provider offers the picker: those in files/picked, with their name,
     * size and type (their content is registered with the resolver in setUp).
     */
    class PickedFiles : ContentProvider() {
        // Nothing to set up: each query resolves its file from the uri.
        override fun onCreate() = true

        // Returns one row with the file's name and size, or an empty cursor when the file does not
        // exist.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val file = file(uri)
            return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply {
                if (file.exists()) addRow(arrayOf<Any>(file.name, file.length()))
            }
        }

        // The type is guessed from the file name's extension, so photo.png gives image/png.
        override fun getType(uri: Uri): String? = URLConnection.guessContentTypeFromName(uri.lastPathSegment)

        // Writes are not offered: insert returns null, and delete and update change nothing.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        // The uri's last segment names a file directly under files/picked.
        private fun file(uri: Uri) = File(File(context!!.filesDir, "picked"), uri.lastPathSegment!!)
    }

    companion object {
        /**
         * Must match the authority of the uris registered in setUp and returned by pick.
         */
        const val AUTHORITY = "ru.obdarel.m24ru.test.picked"
    }
}
