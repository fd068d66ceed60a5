/*
 * Tests the DBFlow database in two ways. The first checks that the own account is stored at each
 * login and found again by the stored user id. The second builds a version 3 Notifications table
 * by hand with plain SQLite, then lets FlowManager.init open it and run the upgrade, checking both
 * the columns and the rows.
 */
package com.dalvodex.android.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvodex.android.AppTestBase;
import com.dalvodex.android.model.profile.OwnAccount;
import com.dalvodex.android.model.profile.UserStatus;
import com.dalvodex.android.notification.Notification;
import com.dalvodex.android.services.UserService;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InterdateDatabaseTest extends AppTestBase {

    @Test
    public void ownAccountIsSavedOnceAndFoundByTheStoredUserId() throws Exception {
        UserService users = new UserService(null);
        loginAs("anna@dalvodex.example", "anna-secret");
        loginAs("bernd@dalvodex.example", "bernd-secret");
        // After two logins the stored account belongs to the last user.
        assertEquals("u1002", users.getStoredAccount().getId());

        loginAs("anna@dalvodex.example", "anna-secret");
        OwnAccount anna = users.getStoredAccount();
        assertEquals("u1001 Anna PREMIUM true", anna.getId() + " " + anna.getContactName() + " "
                + anna.getStatus() + " " + anna.isPpm());
        // Logging in as Anna again updates her row rather than adding one, so two users leave two
        // rows.
        assertEquals(2, SQLite.select().from(OwnAccount.class).queryList().size());
    }

    @Test
    public void version3DatabaseGetsAmountTitleAndGenericParams() {
        // Deleting the file first means it holds only the hand-built version 3 schema.
        app.deleteDatabase("Interdate.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("Interdate.db"), null);
        old.execSQL("CREATE TABLE `Notifications`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, "
                + "`sender` TEXT, `senderName` TEXT, `timestamp` INTEGER, `text` TEXT, `chatType` TEXT)");
        old.execSQL("INSERT INTO `Notifications`(`type`, `sender`, `text`) VALUES ('LIKE', 'p2001', 'old')");
        // Setting the user version to 3 makes the next open upgrade from version 3.
        old.setVersion(3);
        old.close();

        // init opens the file and runs the upgrade.
        FlowManager.init(app);

        List<String> columns = new ArrayList<>();
        try (Cursor info = FlowManager.getDatabase(InterdateDatabase.class).getWritableDatabase()
                .rawQuery("PRAGMA table_info(`Notifications`)", null)) {
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndexOrThrow("name")));
            }
        }
        // The three new columns are appended after the old ones, in this order.
        assertEquals(List.of("id", "type", "sender", "senderName", "timestamp", "text", "chatType",
                "amount", "title", "genericParams"), columns);
        Notification match = new Notification(Notification.Type.MATCH);
        match.setTitle("Neu");
        match.setAmount(2);
        match.save();
        List<String> rows = new ArrayList<>();
        for (Notification n : SQLite.select().from(Notification.class).queryList()) {
            rows.add(n.getType() + " " + n.getText() + " " + n.getTitle() + " " + n.getAmount());
        }
        // The old row survives with a null title and amount 0, and the new row holds the values
        // set above.
        assertEquals(List.of("LIKE old null 0", "MATCH null Neu 2"), rows);
    }
}
