/*
 * Drives the two profile forms through Robolectric against TestBackend: EditProfile, opened from
 * MainActivity's drawer, and UpdateProfileAct, built directly. setUp starts the backend and keeps
 * the first seeded user's JSON, which tests read after a save to see what the server stored. It
 * also primes RelatedColorBean with a course, a push token and today's date before signing in.
 * openEditProfile and openUpdateProfile wait until the form shows the seeded first name, so later
 * edits overwrite loaded values instead of racing them. pickAndCrop feeds a generated square
 * picture through the chooser dialog, the pick intent and the crop activity, and
 * assertUploadedPhotoIsTheCrop downloads the stored photo to check its size.
 */
package com.belvitra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.belvitra.Bean.RelatedColorBean;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Profile forms: EditProfile in MainActivity's drawer and UpdateProfileAct after registering. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The app reads these preferences. setUp writes into them before any activity is built, and
     * tests read the app's own writes back from them.
     */
    RelatedColorBean bean;
    JSONObject user;

    @Before
    public void setUp() throws Exception {
        JSONObject state = TestBackend.start().state();
        user = state.getJSONArray("users").getJSONObject(0);
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
        bean.setPush_token("push-1");
        bean.setSaved_date(System.currentTimeMillis()); // today's home popup already seen
        TestBackend.signIn();
        bean.setUser_mail(user.getString("email"));
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** MainActivity's edit-profile row, once locations and then the profile have filled the form. */
    private static MainActivity openEditProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.editpro).performClick();
        // username is null until the edit-profile fragment is attached, so the null check comes
        // first. Waiting for the seeded first name means the profile answer has already filled the
        // form.
        TestBackend.waitUntil(() -> main.findViewById(R.id.username) != null
                && field(main, R.id.username).getText().toString().equals("Asha"));
        return main;
    }

    private static UpdateProfileAct openUpdateProfile() {
        UpdateProfileAct screen = Robolectric.buildActivity(UpdateProfileAct.class).setup().get();
        // UpdateProfileAct's fields exist as soon as setup ends, so only the loaded name is
        // awaited.
        TestBackend.waitUntil(() -> field(screen, R.id.username).getText().toString().equals("Asha"));
        return screen;
    }

    /** Picks a size x size picture through the photo chooser and runs the crop screen (4:3) on it. */
    private static void pickAndCrop(Activity host, int size) throws Exception {
        host.findViewById(R.id.btnSelectImage).performClick();
        // The chooser dialog's gallery row starts the ACTION_PICK intent that is checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_linear).performClick();
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A transparent square PNG of size by size pixels. Only its dimensions matter to the
            // crop.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture goes back as the pick result, and the host then starts the crop screen,
        // taken as the next started activity.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(host).getNextStartedActivity();
        // Only create() runs on the crop activity. Its result code and intent are read from its
        // shadow and handed back to the host by hand, then the main looper is idled so the host
        // handles them.
        CropImage crop = Robolectric.buildActivity(CropImage.class, toCrop).create().get();
        shadowOf(host).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** The photo the stand-in stored for the user is the 40x30 crop (of the 40x40 picture). */
    private void assertUploadedPhotoIsTheCrop() throws Exception {
        // The name the server stored must match the photo name the app saved, and that name is
        // then used to fetch the file from the users storage path.
        String name = user.getString("photo");
        assertEquals(name, bean.getUser_photo());
        byte[] bytes;
        try (InputStream in = new URL("https://examprep.example/public/storage/users/" + name).openStream()) {
            bytes = in.readAllBytes();
        }
        Bitmap photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A 4:3 crop of a 40x40 picture keeps the full width of 40 and 40*3/4 = 30 rows of height.
        assertEquals(40, photo.getWidth());
        assertEquals(30, photo.getHeight());
    }

    @Test
    public void editProfileFillsTheFormAndFlagsOnlyTheFirstBadField() throws Exception {
        MainActivity main = openEditProfile();
        assertEquals("Rao", field(main, R.id.last).getText().toString());
        assertEquals(user.getString("email"), field(main, R.id.Email).getText().toString());
        assertEquals("9876543210", field(main, R.id.mobile).getText().toString());
        // The location spinner has picked the seeded user's location by name.
        assertEquals("Vijayawada", ((Spinner) main.findViewById(R.id.location)).getSelectedItem());

        // Two bad fields at once: a blank last name and a malformed mail.
        field(main, R.id.last).setText("");
        field(main, R.id.Email).setText("not-an-email");
        main.findViewById(R.id.update).performClick();

        // Only the last name gets an error and the mail's error stays null, so EditProfile stops
        // at the first failing check. The unchanged last_name on the server shows that nothing was
        // sent.
        assertEquals("please enter your last name", String.valueOf(field(main, R.id.last).getError()));
        assertNull(field(main, R.id.Email).getError());
        assertEquals("Rao", user.getString("last_name"));
    }

    @Test
    public void editProfileUploadsTheFieldsAndLastCroppedPhotoThenRestartsMain() throws Exception {
        MainActivity main = openEditProfile();
        pickAndCrop(main, 80);
        // At 4:3 the 80-pixel picture would crop to 80x60 and the 40-pixel one to 40x30. A stored
        // 40x30 photo therefore shows that the second crop replaced the first.
        pickAndCrop(main, 40);
        field(main, R.id.username).setText("Ashalata");
        field(main, R.id.Email).setText("asha.new@mail.example");
        field(main, R.id.hallticket).setText("JE2025-0100");
        field(main, R.id.institute).setText("Town Academy");
        ((Spinner) main.findViewById(R.id.location)).setSelection(2);
        TestBackend.waitUntil(() -> bean.getLoc_name().equals("Chennai"));
        main.findViewById(R.id.update).performClick();

        // A successful save finishes this MainActivity and starts a new one. The toast, the bean's
        // mail and the server's fields all confirm that the save went through.
        TestBackend.waitUntil(main::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("saved Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("asha.new@mail.example", bean.getUser_mail());
        assertEquals("asha.new@mail.example", user.getString("email"));
        assertEquals("Ashalata", user.getString("first_name"));
        assertEquals("JE2025-0100", user.getString("hallticket"));
        assertEquals("Town Academy", user.getString("training_institute"));
        assertEquals("3", user.getString("location_id"));
        assertUploadedPhotoIsTheCrop();
    }

    @Test
    public void editProfileSaveAnsweredAfterLeavingTheScreenIsStillStored() throws Exception {
        MainActivity main = openEditProfile();
        field(main, R.id.Email).setText("asha.new@mail.example");
        synchronized (TestBackend.server()) { // the reply waits until the user has left
            main.findViewById(R.id.update).performClick();
            main.findViewById(R.id.home_click).performClick();
            shadowOf(getMainLooper()).idle();
        }
        // The bean still picks up the new mail after EditProfile is gone, so the save's answer is
        // handled even when the form is no longer shown.
        TestBackend.waitUntil(() -> bean.getUser_mail().equals("asha.new@mail.example"));
    }

    @Test
    public void reopeningEditProfileStartsNoNewRequestThreads() {
        openEditProfile();
        // A second open of the same form must leave TestBackend's request-thread count where the
        // first open left it.
        long threads = TestBackend.requestThreads();
        openEditProfile();
        assertEquals(threads, TestBackend.requestThreads());
    }

    @Test
    public void updateProfileShowsEveryBadFieldAtOnce() {
        UpdateProfileAct screen = openUpdateProfile();
        // A single space counts as an empty first name.
        field(screen, R.id.username).setText(" ");
        field(screen, R.id.last).setText("");
        field(screen, R.id.mobile).setText("");
        field(screen, R.id.Email).setText("asha@");
        screen.findViewById(R.id.update).performClick();

        // Unlike EditProfile, all four errors appear at once, and the screen stays open.
        assertEquals("Please enter first name", String.valueOf(field(screen, R.id.username).getError()));
        assertEquals("Please enter  lastname", String.valueOf(field(screen, R.id.last).getError()));
        assertEquals("Please enter valid mobile number", String.valueOf(field(screen, R.id.mobile).getError()));
        assertEquals("please enter valid email", String.valueOf(field(screen, R.id.Email).getError()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void updateProfileUploadsTheLastCroppedPhotoAndOpensMainAsTheOnlyScreen() throws Exception {
        UpdateProfileAct screen = openUpdateProfile();
        pickAndCrop(screen, 80);
        pickAndCrop(screen, 40);
        field(screen, R.id.Email).setText("asha.new@mail.example");
        field(screen, R.id.hallticket).setText("JE2025-0100");
        field(screen, R.id.institute).setText("Town Academy");
        screen.findViewById(R.id.update).performClick();

        TestBackend.waitUntil(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly NEW_TASK | CLEAR_TASK, so MainActivity replaces the whole back stack instead of
        // sitting above UpdateProfileAct.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("asha.new@mail.example", user.getString("email"));
        assertEquals("JE2025-0100", user.getString("hallticket"));
        assertEquals("Town Academy", user.getString("training_institute"));
        assertUploadedPhotoIsTheCrop();
    }

    @Test
    public void updateProfileSaysWhenTheUploadFails() throws Exception {
        UpdateProfileAct screen = openUpdateProfile();
        int closed;
        // Port 0 binds a free port, and closing it at once leaves a port nothing listens on, so
        // the save's connection fails.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        System.setProperty("backend.port", String.valueOf(closed)); // no server there; TestBackend.start() sets it back
        screen.findViewById(R.id.update).performClick();
        TestBackend.waitUntil(() -> "Profile not saved, please try again later".equals(ShadowToast.getTextOfLatestToast()));
        // The failure only shows a toast, and the screen stays open for another try.
        assertFalse(screen.isFinishing());
    }
}
