/*
 * Hosts the app's navigation drawer and toolbar, signs the user in with Google One Tap and
 * Firebase, and keeps the profile, rights level ("mods"), chosen community (gromada) and selected
 * date in MySharedPreferences. The flow runs as follows: onCreate wires navigation, then updateUI
 * either starts signIn or sends a user_login request through query. query sends each request with
 * NetworkQueryHandler and calls, by reflection, a public method on the target object whose name
 * matches the reply's "action" field, such as user_login or punkt_start_add here. A "mods" value
 * of 5 or more unlocks the moderator drawer items and the options menus, so
 * updateNavigationViewMenu must run whenever that value changes.
 */
package fenlebex.programka;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import fenlebex.programka.databinding.ActivityMainBinding;
import fenlebex.programka.ui.programka.ProgramkaFragment;
import fenlebex.programka.ui.shablon.ShablonFragment;

public class MainActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate, so query and showError always work with the activity as
     * their context.
     */
    private Context mContext;
    private FirebaseAuth mAuth;
    private SignInClient oneTapClient;
    /**
     * Registered in onCreate, as registerForActivityResult requires before the activity starts;
     * signIn launches it and its callback carries the One Tap result into firebaseAuthWithGoogle.
     */
    private ActivityResultLauncher<IntentSenderRequest> signInLauncher;
    /**
     * Keys used here are year, month (1-based, two digits), day, mods, gromada_id, gromada_name,
     * shablon_name and the profile fields; numeric ones are parsed with Integer.parseInt, which
     * throws on any non-numeric stored text.
     */
    private MySharedPreferences myvar;
    /**
     * Copied from the FirebaseUser in updateUI and then read by user_in_login, so updateUI must
     * fill them before the login request is built.
     */
    private String uid, photo_url, email, display_name;
    /**
     * Each request replaces this with a fresh map before calling query, so an earlier request's
     * keys never leak into the next one.
     */
    private Map<String, String> myMap;
    // для меню
    private ImageView user_foto;
    private TextView user_name;
    private TextView user_email;
    private Button sign_out_button;
    // для меню
    private AppBarConfiguration mAppBarConfiguration;
    private ActivityMainBinding binding;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Looked up again in updateNavigationViewMenu, so it always refers to the controller of
     * nav_host_fragment_content_main.
     */
    private NavController navController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        myvar = new MySharedPreferences(this);
        mAuth = FirebaseAuth.getInstance();
        oneTapClient = Identity.getSignInClient(this);

        // The binding must be inflated and set as content before the toolbar, drawer and nav host
        // can be found.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.appBarMain.toolbar);

        drawer = binding.drawerLayout;
        navigationView = binding.navView;

        // Настройка AppBarConfiguration (базовая)
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_programka,
                R.id.nav_gromada

        ).setOpenableLayout(drawer).build();

        // Установка navController
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Связываем AppBarConfiguration с NavController
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // Связываем NavigationView с NavController
        NavigationUI.setupWithNavController(navigationView, navController);

        // Получаем доступ к заголовку через NavigationView
        View headerView = navigationView.getHeaderView(0); // 0 - индекс заголовка (обычно первый)
        // Находим View
        user_foto = headerView.findViewById(R.id.user_foto);
        // The profile widgets live in the drawer header view, not in the activity layout, so they
        // are found through headerView.
        user_name = headerView.findViewById(R.id.user_name);
        user_email = headerView.findViewById(R.id.user_email);
        sign_out_button = headerView.findViewById(R.id.sign_out_button);
        // The same listener serves both button labels: signOut clears the stored profile and then
        // calls updateUI(null), which starts the Google sign-in again.
        sign_out_button.setOnClickListener(view -> signOut());

        // Инициализация запуска входа
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    // A cancelled dialog or a result without data only shows the error_vhod toast;
                    // the user stays signed out until signIn runs again.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        try {
                            // getSignInCredentialFromIntent throws when the intent carries no
                            // usable credential; the catch shows that message after the
                            // error_vhodu prefix.
                            SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(result.getData());
                            String idToken = credential.getGoogleIdToken();
                            // A credential without a Google ID token is dropped without any
                            // message.
                            if (idToken != null) {
                                firebaseAuthWithGoogle(idToken);
                            }
                        } catch (Exception e) {
                            Toast.makeText(this, getString(R.string.error_vhodu) + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.error_vhod, Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // Обработчик для Toolbar
        binding.appBarMain.toolbar.setOnClickListener(view -> {
            // Вызываем DatePickerDialog только на ProgramkaFragment
            if(navController.getCurrentDestination()!=null){
                // A tap on the toolbar opens the date picker only on the programka screen;
                // elsewhere it does nothing.
                if (navController.getCurrentDestination().getId() == R.id.nav_programka) {
                    showDatePicker();
                }
            }
        });
        // Слушатель изменения фрагмента
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            // Forces onCreateOptionsMenu to run again, because the menu it inflates depends on the
            // new destination.
            invalidateOptionsMenu(); // Перерисовываем меню
        });
        // Проверяем текущего пользователя
        FirebaseUser currentUser = mAuth.getCurrentUser(); // null или объект пользователя
        // At launch a null user leads to signIn, and a signed-in user leads straight to the
        // user_login request.
        updateUI(currentUser);


    }// end onCreate

    /**
     * Returns the working date in two text forms plus its parts, reading it from preferences or,
     * if none is stored, defaulting to the nearest Saturday and saving that. Calling it therefore
     * can write preferences as a side effect.
     */
    public HashMap<String, String> selected_date() {
        Calendar calendar = Calendar.getInstance();
        int year, month, day;
        // If any one of the three keys is empty, all three are recomputed and overwritten.
        if (myvar.read("year", "").isEmpty() || myvar.read("month", "").isEmpty() || myvar.read("day", "").isEmpty()) {
            // Добавляем дни до ближайшей субботы
            int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday 1 to Saturday 7, so on a Wednesday (4) this gives (7-4+7)%7
            // = 3 days, on a Saturday 0 (today) and on a Sunday (1) 13%7 = 6.
            int daysUntilSaturday = (Calendar.SATURDAY - currentDayOfWeek + 7) % 7;
            calendar.add(Calendar.DATE, daysUntilSaturday);
            // Получаем ближайшую субботу
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            myvar.write("year", String.format("%04d", year));
            // Stored month is 1-based: Calendar's 0-based March (2) is saved as "03".
            myvar.write("month", String.format("%02d", month + 1));
            myvar.write("day", String.format("%02d", day));
        } else {
            year = Integer.parseInt(myvar.read("year", ""));
            // Converts the stored 1-based month back to 0-based, so both branches leave month in
            // the same range 0 to 11.
            month = Integer.parseInt(myvar.read("month", "")) - 1;
            day = Integer.parseInt(myvar.read("day", ""));
        }
        // selectedDate is year-month-day for requests and selectedDatePrint is day-month-year for
        // the title; with day 8 and month index 2 they end in "-03-08" and start with "08-03-".
        String selectedDate = String.format("%04d-%02d-%02d", year, month + 1, day);
        String selectedDatePrint = String.format("%02d-%02d-%04d", day, month + 1, year);
        HashMap<String, String> result = new HashMap<>();
        result.put("selectedDate", selectedDate);
        result.put("selectedDatePrint", selectedDatePrint);
        result.put("year", String.valueOf(year));
        // Kept 0-based because showDatePicker passes it straight to DatePickerDialog, which
        // expects months 0 to 11.
        result.put("month", String.valueOf(month)); // 0-based
        result.put("day", String.valueOf(day));
        return result;
    }

    /**
     * Rebuilds the drawer menu, the top-level destinations and the toolbar title for the current
     * "mods" level. The menu is cleared and inflated again so items hidden at a lower level come
     * back when the level rises.
     */
    public void updateNavigationViewMenu() {
        // Проверяем, что NavigationView уже инициализирован
        if (navigationView != null) {
            Menu menu = navigationView.getMenu();
            MenuItem item;
            menu.clear();
            getMenuInflater().inflate(R.menu.activity_main_drawer, menu);
            // Levels 0 to 4 hide the moderator items, and 5 or more shows them; signOut sets "1",
            // so the items disappear after sign-out.
            if(Integer.parseInt(myvar.read("mods", "0")) < 5){
                item = menu.findItem(R.id.nav_shablon);
                if (item != null) {
                    item.setVisible(false);
                }
                item = menu.findItem(R.id.nav_usersmod);
                if (item != null) {
                    item.setVisible(false);
                }
                // Настройка AppBarConfiguration (базовая)
                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.nav_programka,
                        R.id.nav_gromada
                ).setOpenableLayout(drawer).build();
            }else{
                // Настройка AppBarConfiguration (права модератора)
                mAppBarConfiguration = new AppBarConfiguration.Builder(
                        R.id.nav_programka,
                        R.id.nav_gromada,
                        R.id.nav_shablon,
                        R.id.nav_usersmod
                ).setOpenableLayout(drawer).build();
            }
            // Установка navController
            navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
            // Связываем AppBarConfiguration с NavController
            NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
            // Связываем NavigationView с NavController
            NavigationUI.setupWithNavController(navigationView, navController);

            // The options menu depends on the same rights level.
            invalidateOptionsMenu();
            // The title is only replaced on the programka screen; other destinations keep the
            // label set by NavigationUI.
            if(navController.getCurrentDestination()!=null){
                // Заголовок с датой только на ProgramkaFragment
                if(navController.getCurrentDestination().getId() == R.id.nav_programka){
                    // Shows "dd-MM-yyyy : community name", and the name part is empty when no
                    // gromada_name is stored.
                    String selectedDatePrint = selected_date().get("selectedDatePrint");
                    Objects.requireNonNull(getSupportActionBar()).setTitle(selectedDatePrint + " : " + myvar.read("gromada_name", ""));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item handled here needs rights level 5 or more; below that, and for any other id,
        // the call falls through to super.
        if(Integer.parseInt(myvar.read("mods", "0")) >= 5) {
            // Computed for every handled item, even the template ones that do not send it, so this
            // can also store the default Saturday.
            String selectedDate = selected_date().get("selectedDate");
            int itemId = item.getItemId();
            // Passing this as target means query calls the public method of this activity named by
            // the reply's action, such as punkt_start_add below.
            if (itemId == R.id.action_punkt_start_add) { // меню добавить время старта
                myMap = new HashMap<>();
                myMap.put("action", "punkt_start_add");
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                myMap.put("date", selectedDate);
                query(myMap, this);
                return true;
            } else if (itemId == R.id.action_punkt_end_add) { // меню добавить время финиша
                myMap = new HashMap<>();
                myMap.put("action", "punkt_end_add");
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                myMap.put("date", selectedDate);
                query(myMap, this);
                return true;
            } else if (itemId == R.id.action_shablon_punkt_start_add) { // меню добавить шаблон времени старта
                myMap = new HashMap<>();
                myMap.put("action", "shablon_punkt_start_add");
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                // The template name comes from preferences with an empty default, so the request
                // is still sent when no template is stored.
                myMap.put("shablon_name", myvar.read("shablon_name", ""));
                query(myMap, this);
                return true;
            } else if (itemId == R.id.action_shablon_punkt_end_add) { // меню добавить шаблон времени финиша
                myMap = new HashMap<>();
                myMap.put("action", "shablon_punkt_end_add");
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                myMap.put("shablon_name", myvar.read("shablon_name", ""));
                query(myMap, this);
                return true;
            } else if (itemId == R.id.action_shablon_delete) { // меню удалить шаблон
                myMap = new HashMap<>();
                myMap.put("action", "shablon_delete");
                myMap.put("gromada_id", myvar.read("gromada_id", "0"));
                myMap.put("shablon_name", myvar.read("shablon_name", ""));
                query(myMap, this);
                return true;
            } else if (itemId == R.id.action_shablon_apply) { // меню перейти на прменение шаблона
                // Only navigates; it sends no request.
                navController.navigate(R.id.nav_shablon_apply);
                return true;
            }
        }// end мой id
        // Any item not handled above, including those of users below level 5, goes through the
        // default handling.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Clears the stored profile and drops the rights to level 1 before the Firebase sign-out, so
     * the drawer loses its moderator items at once. The stored community and date are kept.
     */
    private void signOut() {
        // Очищаем SharedPreferences
        myvar.write("uid", "");
        myvar.write("email", "");
        myvar.write("display_name", "");
        myvar.write("photo_url", "");
        myvar.write("mods", "1");
        updateNavigationViewMenu();
        mAuth.signOut(); // Выход из Firebase
        // Перенаправляем или обновляем UI
        updateUI(null); // Показать экран входа
    }

    /**
     * Inflates the programka or template menu only for level 5 or more on the matching
     * destination; returning true still shows an empty menu otherwise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(navController.getCurrentDestination()!=null){
            if(navController.getCurrentDestination().getId() == R.id.nav_programka){
                if(Integer.parseInt(myvar.read("mods", "0")) >= 5) {
                    // Инфлейтим меню программки
                    getMenuInflater().inflate(R.menu.main_programka, menu);
                }
            }else if(navController.getCurrentDestination().getId() == R.id.nav_shablon){
                if(Integer.parseInt(myvar.read("mods", "0")) >= 5) {
                    // Инфлейтим меню шаблона
                    getMenuInflater().inflate(R.menu.main_shablon, menu);
                }
            }
        }
        return true;
    }

    /**
     * Sends the map as one request and hands the reply to a public method of targetFragment whose
     * name equals the reply's "action" and which takes one JSONObject. getMethod only finds public
     * methods, and a missing action becomes "" through optString. Either case ends in
     * NoSuchMethodException and an error toast.
     */
    public void query(Map<String, String> myMap, Object targetFragment) {
        // A new handler is created for each request; nothing is shared between calls.
        NetworkQueryHandler queryHandler = new NetworkQueryHandler(mContext);
        queryHandler.makeQuery(myMap, new NetworkQueryHandler.QueryCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String action = jsonObject.optString("action");
                try {
                    // Ищем у получателя публичный метод с именем действия
                    Method method = targetFragment.getClass().getMethod(action, JSONObject.class);
                    method.setAccessible(true);
                    // The handler runs on the UI thread because it updates views and navigates.
                    runOnUiThread(() -> {
                        try {
                            // Exceptions thrown inside the handler, such as the RuntimeException
                            // from user_login, arrive here wrapped by reflection and end up as a
                            // toast.
                            method.invoke(targetFragment, jsonObject);
                        } catch (Exception e) {
                            showError(
                                    action + ":" +
                                            getString(R.string.error_method) +
                                            e.getMessage()
                            );
                        }
                    });
                } catch (Exception e) {
                    showError(
                            action + ":" +
                                    getString(R.string.error_method) +
                                    e.getMessage()
                    );
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Network or server errors are only shown to the user; the request is not retried.
                showError(errorMessage);
            }
        });
    }

    /**
     * A signed-in user gets the header filled in, the profile saved and the user_login request
     * sent. A null user gets the default header and a new One Tap sign-in, so this is the point
     * where both launch and sign-out end.
     */
    private void updateUI(FirebaseUser user) {
        if (user != null) {
            // Пользователь вошел — настраиваем профиль
            sign_out_button.setText(getString(R.string.Vyyty));
            // Установка заголовка
            user_name.setText(user.getDisplayName() != null? user.getDisplayName() : getString(R.string.nav_header_title));
            // Установка email
            user_email.setText(user.getEmail() != null? user.getEmail() : getString(R.string.nav_header_subtitle));

            uid = user.getUid();
            // A missing photo URI is saved and sent as an empty text, as signOut leaves it.
            photo_url = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : "";
            email = user.getEmail();
            display_name = user.getDisplayName();

            myvar.write("uid", uid);
            // Email and display name are written exactly as Firebase returns them, while the photo
            // URL is reduced to text first.
            myvar.write("email", email);
            myvar.write("display_name", display_name);
            myvar.write("photo_url", photo_url);

            // Установка фото с помощью Glide
            if (user.getPhotoUrl() != null) {
                // Glide shows the default avatar while loading and on failure, and circleCrop
                // makes the photo round.
                Glide.with(this)
                        .load(user.getPhotoUrl())
                        .placeholder(R.drawable.default_avatar) // Стандартное изображение
                        .error(R.drawable.default_avatar)
                        .circleCrop()
                        .into(user_foto);
            } else {
                // Установка изображения по умолчанию из ресурсов
                user_foto.setImageResource(R.drawable.default_avatar);
            }
            // Runs only after uid, email, display_name and photo_url have been set above, since
            // the request is built from them.
            user_in_login();
        } else {
            // This toast appears each time no user is present, including a normal launch before
            // the first sign-in.
            Toast.makeText(this, R.string.error_no_vhid_system, Toast.LENGTH_SHORT).show();
            // Установка изображения по умолчанию из ресурсов
            user_foto.setImageResource(R.drawable.default_avatar);
            // Установка заголовка
            user_name.setText(getString(R.string.nav_header_title));
            // Установка email
            user_email.setText(getString(R.string.nav_header_subtitle));
            // Установка текста кнопки "Войти"
            sign_out_button.setText(getString(R.string.Uviyty));
            // Запускаем вход через Google
            signIn();
        }
    }

    /**
     * Asks One Tap for a Google ID token for the server client id in default_web_client_id.
     * setFilterByAuthorizedAccounts(false) offers every Google account on the device, not only
     * ones that signed in before. The resulting pending intent goes to signInLauncher, and
     * failures are shown with the errora prefix.
     */
    private void signIn() {
        BeginSignInRequest signInRequest = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                                .setSupported(true)
                                .setServerClientId(getString(R.string.default_web_client_id))
                                .setFilterByAuthorizedAccounts(false)
                                .build()
                )
                .build();

        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(this, result -> {
                    try {
                        IntentSenderRequest intentSenderRequest =
                                new IntentSenderRequest.Builder(result.getPendingIntent()).build();
                        // From here the result arrives in the callback registered in onCreate.
                        signInLauncher.launch(intentSenderRequest);
                    } catch (Exception e) {
                        Toast.makeText(this,
                                getString(R.string.error_create_zapytu) + e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnFailureListener(this, e -> {
                    Toast.makeText(this,
                            getString(R.string.errora) + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Sends the profile together with the locally stored community id and name, with defaults "0"
     * and ""; the reply comes back to user_login.
     */
    private void user_in_login() {
        // Отправляем запрос
        myMap = new HashMap<>();
        myMap.put("action", "user_login");
        myMap.put("uid", uid);
        myMap.put("email", email);
        myMap.put("display_name", display_name);
        myMap.put("photo_url", photo_url);
        // giving id gromada and name gromada
        myMap.put("gromada_id", myvar.read("gromada_id", "0"));
        myMap.put("gromada_name", myvar.read("gromada_name", ""));
        query(myMap, this);
    }

    /**
     * Handles the user_login reply: it stores the rights level and reconciles the community id and
     * name with the server. getString throws when any of the three fields is missing, and the
     * rethrown RuntimeException is turned into a toast by query. parseInt also throws on a
     * non-numeric id.
     */
    public void user_login(JSONObject jsonObject) {
        try {
            String gromada_id = jsonObject.getString("gromada_id");
            String gromada_name = jsonObject.getString("gromada_name");
            // Stored before the branches so that updateNavigationViewMenu at the end sees the new
            // level.
            myvar.write("mods", jsonObject.getString("mods"));
            // When neither side has a community, with ids "0" locally and "0" from the server, the
            // user is sent to choose one. When the server's id or name differs, for example a
            // local "0" and a server "12", the server's values are saved.
            if(Integer.parseInt(myvar.read("gromada_id", "0")) <= 0 && Integer.parseInt(gromada_id) <= 0){
                // Фрагментные переходы
                // Перенаправляем на gromadaFragment
                navController.navigate(R.id.nav_gromada);
            } else if (!gromada_id.equals(myvar.read("gromada_id", "0")) || !gromada_name.equals(myvar.read("gromada_name", ""))){
                myvar.write("gromada_id", gromada_id);
                myvar.write("gromada_name", gromada_name);
            }else{
                if(myvar.read("gromada_id", "0").equals("0") && myvar.read("gromada_name", "").isEmpty()){
                    // Фрагментные переходы
                    // Перенаправляем на gromadaFragment
                    navController.navigate(R.id.nav_gromada);
                }
            }
            // The drawer and the options menu follow the rights level just stored.
            updateNavigationViewMenu();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Exchanges the Google ID token for a Firebase credential with no access token. On success
     * updateUI runs with the new user and so sends user_login, and on failure only a toast is
     * shown.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Вход успешен
                        FirebaseUser user = mAuth.getCurrentUser();
                        // Обновляем UI или выполняем действия после входа
                        updateUI(user);
                    } else {
                        // Вход не удался
                        Toast.makeText(MainActivity.this,
                                R.string.error_vhod,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reply handler for shablon_punkt_start_add requests; the reply refreshes the template list.
     */
    public void shablon_punkt_start_add(JSONObject jsonObject){
        update_list_shablon_fragment(jsonObject);
    }

    /**
     * Reply handler for shablon_punkt_end_add requests, handled the same way as the start one.
     */
    public void shablon_punkt_end_add(JSONObject jsonObject){
        update_list_shablon_fragment(jsonObject);
    }

    /**
     * Reply handler for shablon_delete. It looks for a ShablonFragment among the nav host's
     * current children and rebuilds its template name list from the reply. If none is shown, the
     * reply is dropped.
     */
    public void shablon_delete(JSONObject jsonObject){
        // Получаем текущий FragmentManager (поддержка AndroidX)
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        if (currentFragment instanceof NavHostFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ShablonFragment) {
                    // runOnUiThread runs at once when already on the UI thread, which is the case
                    // when query calls this handler.
                    runOnUiThread(() -> {
                        ((ShablonFragment) fragment).shablon_name_create_list(jsonObject, null);
                    });
                    // Only the first matching fragment is updated.
                    break;
                }
            }
        }
    }

    /**
     * Passes the reply to the first ShablonFragment found under the nav host, or ignores it if the
     * template screen is not shown.
     */
    private void update_list_shablon_fragment(JSONObject jsonObject){
        // Получаем текущий FragmentManager (поддержка AndroidX)
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        if (currentFragment instanceof NavHostFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ShablonFragment) {
                    runOnUiThread(() -> {
                        ((ShablonFragment) fragment).shablon_list_read(jsonObject);
                    });
                    break;
                }
            }
        }
    }

    /**
     * Reply handler for punkt_start_add; the programka list is refreshed from the reply.
     */
    public void punkt_start_add(JSONObject jsonObject){
        update_list_programka_fragment(jsonObject);
    }

    /**
     * Reply handler for punkt_end_add, handled the same way as the start one.
     */
    public void punkt_end_add(JSONObject jsonObject){
        update_list_programka_fragment(jsonObject);
    }

    /**
     * Passes the reply to the first ProgramkaFragment found under the nav host, or ignores it if
     * that screen is not shown.
     */
    private void update_list_programka_fragment(JSONObject jsonObject){
        // Получаем текущий FragmentManager (поддержка AndroidX)
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        if (currentFragment instanceof NavHostFragment) {
            List<Fragment> fragments = currentFragment.getChildFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof ProgramkaFragment) {
                    runOnUiThread(() -> {
                        ((ProgramkaFragment) fragment).update_list(jsonObject);
                    });
                    break;
                }
            }
        }
    }

    /**
     * Refreshes the drawer, top-level destinations and title for the stored rights level, then
     * opens the programka screen.
     */
    public void perehid_do_ProgramkaFragment(){
        updateNavigationViewMenu();
        // Перенаправляем на ProgramkaFragment
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        navController.navigate(R.id.nav_programka);
    }

    /**
     * Opens a date dialog preset to the selected date. The choice is saved with a 1-based month
     * and nav_programka is opened again. The title set here shows only the date, without the
     * community name.
     */
    private void showDatePicker() {
        // Текущая выбранная дата
        HashMap<String, String> sd = selected_date();
        int year = Integer.parseInt(Objects.requireNonNull(sd.get("year")));
        int month = Integer.parseInt(Objects.requireNonNull(sd.get("month")));
        int day = Integer.parseInt(Objects.requireNonNull(sd.get("day")));
        // Создаем DatePickerDialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            // The dialog's month is 0-based, so a January pick (0) is printed and stored as "01".
            String selectedDatePrint = String.format("%02d-%02d-%04d", selectedDay, selectedMonth + 1, selectedYear);
            // Обновляем заголовок Toolbar
            Objects.requireNonNull(getSupportActionBar()).setTitle(selectedDatePrint);
            // Обновляем данные в SharedPreferences
            myvar.write("year", String.format("%04d", selectedYear));
            myvar.write("month", String.format("%02d", selectedMonth + 1));
            myvar.write("day", String.format("%02d", selectedDay));
            // Перенаправляем на ProgramkaFragment с обновленной датой
            navController.navigate(R.id.nav_programka);
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Uses the current top-level set, so on those destinations Up opens the drawer instead of
        // going back.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * Recolours each menu title white with a span each time the menu is prepared, including after
     * every invalidateOptionsMenu call.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Перебираем все элементы в меню
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString spannableString = new SpannableString(item.getTitle());
            // Задаем цвет текста
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
            // Устанавливаем новый заголовок
            item.setTitle(spannableString);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Asks the input method to show the keyboard for editText; SHOW_IMPLICIT means the system may
     * decline when the user did not explicitly request input.
     */
    public void showKeyboard(View view, EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the keyboard attached to the given view's window; that view must be attached, or it
     * has no window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a short toast from any thread; since mContext is this activity, the message is always
     * posted to the UI thread.
     */
    public  void showError(String message) {
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(() -> {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            });
        } else {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }
}// end MainActivity
