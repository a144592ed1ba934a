/*
 * Stores and fetches string settings in the app's private "setting" preferences file through the
 * held Context. write() saves one key/value pair, and read() returns the stored string or the
 * caller's default.
 */
package fenlebex.programka;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    private final Context context;


    public MySharedPreferences(Context context) {
        this.context = context;
    }

    public void write(String item, String value) {
        // Both methods use the "setting" file in private mode, so read() only sees keys
        // written here.
        SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(item, value);
        editor.apply();
        editor.commit();
    }
    /**
     * Returns default_value when the key was never written.
     */
    public String read(String item,String default_value){
        SharedPreferences readPrefer = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return readPrefer.getString(item, default_value);
    }
}
