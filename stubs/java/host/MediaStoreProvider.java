package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore (authority "media"), registered by the start and the tests:
 * insert gives a new row whose _data is a file path under external storage (or the _data given),
 * query answers each row's _id and _data, delete drops a row.
 */
public class MediaStoreProvider extends ContentProvider {
    private final Map<Long, String> paths = new LinkedHashMap<>();
    private final Map<Long, Uri> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        String path = values == null ? null : values.getAsString("_data");
        if (path == null) {
            String kind = uri.getPath().contains("audio") ? "Music/audio_" + id + ".mp3" : "Pictures/image_" + id + ".jpg";
            File file = new File(Environment.getExternalStorageDirectory(), kind);
            file.getParentFile().mkdirs();
            path = file.getAbsolutePath();
        }
        paths.put(id, path);
        tables.put(id, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection gives only _id and _data here; MediaStore gives every column.
        String[] columns = projection != null ? projection : new String[]{"_id", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Selection, its arguments and sortOrder are ignored here, though MediaStore filters and
        // sorts by them.
        for (Map.Entry<Long, String> row : paths.entrySet()) {
            Uri rowUri = ContentUris.withAppendedId(tables.get(row.getKey()), row.getKey());
            if (!rowUri.equals(uri) && !tables.get(row.getKey()).equals(uri)) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = "_id".equals(columns[i]) ? row.getKey() : "_data".equals(columns[i]) ? row.getValue() : null;
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        tables.remove(id);
        return paths.remove(id) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
