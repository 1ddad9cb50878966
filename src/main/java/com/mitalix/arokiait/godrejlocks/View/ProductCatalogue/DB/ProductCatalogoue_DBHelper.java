/*
 * Keeps the gift cart in one SQLite table through a single process-wide helper, with at most one
 * row per cat_id. Callers add a product, change its quantity and line total with updateCart,
 * remove it, and read back the total, row count, row list and product names. addProductsToDB works
 * out net_point itself, but updateCart stores whatever total it is given, so the caller keeps
 * net_point equal to price times quantity. deleteTableData empties the cart.
 */
package com.mitalix.arokiait.godrejlocks.View.ProductCatalogue.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mitalix.arokiait.godrejlocks.Model.Pojo.Products;

/**
 * The local gift cart: one row per catalogue product (cat_id), with its unit points in
 * product_price, the quantity, and the line total (points x quantity) in net_point.
 */
public class ProductCatalogoue_DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "product_catalogue.db";
    /**
     * Raising this number runs onUpgrade, which throws away the stored cart.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CART = "cart_products";

    /**
     * Built once from the application context, so the helper holds no activity.
     */
    private static ProductCatalogoue_DBHelper instance;

    /**
     * Synchronized so that two threads cannot each create a helper.
     */
    public static synchronized ProductCatalogoue_DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ProductCatalogoue_DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    private ProductCatalogoue_DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // cat_id is UNIQUE, so inserting a product that is already in the cart fails instead of
        // adding a second row.
        db.execSQL("CREATE TABLE " + TABLE_CART + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cat_id INTEGER UNIQUE, "
                + "category_name TEXT, "
                + "merchant_id INTEGER, "
                + "merchant_name TEXT, "
                + "vender_id INTEGER, "
                + "vender_name TEXT, "
                + "product_code TEXT, "
                + "product_name TEXT, "
                + "product_description TEXT, "
                + "product_image TEXT, "
                + "delivery_type TEXT, "
                + "tc TEXT, "
                + "redem_date TEXT, "
                + "product_price REAL, "
                + "quantity INTEGER, "
                + "net_point REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table with its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

    /**
     * Adds the product with its current quantity and returns the number of cart rows.
     */
    public int addProductsToDB(Products products) {
        ContentValues values = new ContentValues();
        values.put("cat_id", products.getCat_id());
        values.put("category_name", products.getCategory_name());
        values.put("merchant_id", products.getMerchant_id());
        values.put("merchant_name", products.getMerchant_name());
        values.put("vender_id", products.getVender_id());
        values.put("vender_name", products.getVender_name());
        values.put("product_code", products.getProduct_code());
        values.put("product_name", products.getProduct_name());
        values.put("product_description", products.getProduct_desc());
        values.put("product_image", products.getProduct_image());
        values.put("delivery_type", products.getDelivery_type());
        values.put("tc", products.getTc());
        values.put("redem_date", products.getRedem_date());
        values.put("product_price", products.getPoints());
        values.put("quantity", products.getQuantity());
        // For example, 250 points and quantity 3 store a line total of 750.
        values.put("net_point", products.getPoints() * products.getQuantity());
        // SQLiteDatabase.insert returns -1 instead of throwing when the UNIQUE cat_id is already
        // present, so the old row stays and the count is still returned.
        getWritableDatabase().insert(TABLE_CART, null, values);
        return totalNoOfRow();
    }

    public void updateCart(double netPoint, int quantity, int catId) {
        ContentValues values = new ContentValues();
        values.put("net_point", netPoint);
        values.put("quantity", quantity);
        // When no row has this cat_id, nothing is changed and nothing is added.
        getWritableDatabase().update(TABLE_CART, values, "cat_id = ?", new String[]{String.valueOf(catId)});
    }

    public void removeProduct(int catId) {
        getWritableDatabase().delete(TABLE_CART, "cat_id = ?", new String[]{String.valueOf(catId)});
    }

    /**
     * Quantity of the product in the cart, 0 when it is not there.
     */
    public int getProductQuanity(int catId) {
        Cursor cursor = getReadableDatabase().query(TABLE_CART, new String[]{"quantity"}, "cat_id = ?",
                new String[]{String.valueOf(catId)}, null, null, null);
        try {
            // cat_id is unique, so at most one row matches the query.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sum of the line totals of the whole cart.
     */
    public double getUsersTotalCartAmnt() {
        // SQLite's TOTAL gives 0.0 on an empty table, where SUM would give NULL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT TOTAL(net_point) FROM " + TABLE_CART, null);
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int totalNoOfRow() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_CART);
    }

    /**
     * Every cart row in the order it was added. The caller closes the cursor.
     */
    public Cursor getAllProductList() {
        // The AUTOINCREMENT id grows with each insert, so ordering by id gives the order in which
        // products were added.
        return getReadableDatabase().query(TABLE_CART, null, null, null, null, null, "id");
    }

    /**
     * The cart's product names joined with ", " for the redemption message.
     */
    public String getProductNameForMsg() {
        StringBuilder names = new StringBuilder();
        // For example, rows "Pen" then "Bag" give "Pen, Bag", and an empty cart gives "".
        Cursor cursor = getReadableDatabase().query(TABLE_CART, new String[]{"product_name"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names.toString();
    }

    public void deleteTableData() {
        // Removes every row but keeps the table; new AUTOINCREMENT ids go on counting from the
        // highest one used.
        getWritableDatabase().delete(TABLE_CART, null, null);
    }
}
