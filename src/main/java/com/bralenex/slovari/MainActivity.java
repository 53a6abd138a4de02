/*
 * Runs the dictionary's screens inside one activity. Fragments are stacked in a code-built
 * FrameLayout, and a currentFragments list mirrors them so that its last entry is always the
 * screen on top. Navigation requests arrive as callbacks from TransitionDataSource:
 * pushViewController adds a screen, popViewControllerFromDataSource removes one, and the back key
 * is forwarded there first. The word card is a plain view laid over the frame layout, not a
 * fragment, so showFullWord and hideFullWord animate it and track it with isShowingResults.
 * Initial database preparation starts on the first onResume and reports back through the progress
 * and error dialog callbacks.
 */
package com.bralenex.slovari;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bralenex.slovari.DataSources.Favorites.FavoritesDataSource;
import com.bralenex.slovari.DataSources.History.HistoryDataSource;
import com.bralenex.slovari.DataSources.InitialDataSource.InitialDataSource;
import com.bralenex.slovari.DataSources.InitialDataSource.InitialDataSourceTarget;
import com.bralenex.slovari.DataSources.Results.ResultDataSource;
import com.bralenex.slovari.DataSources.Results.TextToSpeechDataSourceTarget;
import com.bralenex.slovari.DataSources.Search.SearchDataSource;
import com.bralenex.slovari.DataSources.Search.SearchTextDataSource;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSource;
import com.bralenex.slovari.DataSources.Transition.TransitionDataSourceTarget;
import com.bralenex.slovari.Trees.AllDataSources;
import com.bralenex.slovari.Trees.AllTree;
import com.bralenex.slovari.controllers.Favorites.FavoritesFragment;
import com.bralenex.slovari.controllers.History.HistoryFragment;
import com.bralenex.slovari.controllers.Results.ResultsFragment;
import com.bralenex.slovari.controllers.Results.ResultsFragmentContainer;
import com.bralenex.slovari.controllers.Search.SearchFragment;
import com.bralenex.slovari.controllers.extensions.ActivityEvents;
import com.bralenex.slovari.controllers.extensions.MyFragment;
import com.bralenex.slovari.controllers.extensions.ViewIdGenerator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements InitialDataSourceTarget, TransitionDataSourceTarget, TextToSpeechDataSourceTarget
{
    // MAIN ACTIVITY
    public static WeakReference<MainActivity> staticMainActivity;
    /**
     * Created lazily in onResume and kept across later resumes, so loading starts once per
     * activity instance unless the storage dialog clears it.
     */
    private InitialDataSource initialDataSource;

    // SUBVIEWS
    private FrameLayout _frameLayout;

	/**
	 * Root of the screen stack; the card animations in showFullWord and hideFullWord act on its
	 * searchFragmentContainer.
	 */
	private SearchFragment searchFragment;

	View _darkShadingView;
	// RC - Result Container
	ResultsFragmentContainer _rc;

	// OTHER VARIABLES

	public ArrayList<WeakReference<ActivityEvents>> activityEventListeners = new ArrayList<WeakReference<ActivityEvents>>();

    /**
     * Filled by pushViewController and trimmed by popViewControllerFromDataSource; methods reading
     * the last element assume it is non-empty, which holds once onCreate has pushed the search
     * screen.
     */
    private ArrayList<MyFragment> currentFragments = new ArrayList<MyFragment>();
	private HistoryFragment _historyFragment;
	private FavoritesFragment _favoritesFragment;

	// ... DATA SOURCES ...

	// Words Search
	public ResultDataSource resultDataSource;

	public SearchTextDataSource searchTextDataSource;
	public SearchDataSource searchDataSource;
	public SQLiteDatabase searchDB;

	// History
	public HistoryDataSource historyDataSource;
	public SQLiteDatabase historyDB;

	// Favorites
	public FavoritesDataSource favoritesDataSource;
	public SQLiteDatabase favoritesDB;

	/**
	 * True between showFullWord and hideFullWord; it is needed because the card never enters
	 * currentFragments, so the stack alone cannot tell whether search is really visible.
	 */
	boolean isShowingResults;

	// PROGRESS VIEW

	ProgressDialog progress;

    Handler handler;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
        // Создание слабой ссылки на все основные классы, которые имеют смысл в единичном экземпляре
        staticMainActivity = new WeakReference<MainActivity>(this);
        // hideFullWord reaches the activity through this AllTree reference when its animation
        // ends.
        AllTree.getAllTree().weakMainActivity = new WeakReference<MainActivity>(this) ;

		// Saved fragments are not restored: the screens are pushed anew below, so that
		// currentFragments matches the fragments on screen.
		super.onCreate(null);

        // Created before the search screen is pushed below, so they already exist when that
        // fragment is attached.
        searchTextDataSource = new SearchTextDataSource(this);
		searchDataSource = new SearchDataSource(this);
		favoritesDataSource = new FavoritesDataSource(this);
		historyDataSource = new HistoryDataSource(this);
        resultDataSource = new ResultDataSource(this);
        
        // Инициируем модельный класс перехода из страницы на страницу
        TransitionDataSource transitionDataSource = new TransitionDataSource();
        // Registered statically; onKeyDown fetches the same instance through
        // getTransitionDataSource.
        TransitionDataSource.setTransitionDataSource(transitionDataSource);
        
        // Основной слой View для складывания фрагментов.
        _frameLayout = new FrameLayout(this);
        // The layout is built in code, so it needs a generated id; every fragment transaction uses
        // it as the container id.
        _frameLayout.setId(ViewIdGenerator.generateViewId());
        FrameLayout.LayoutParams mFrameLayoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        _frameLayout.setLayoutParams(mFrameLayoutParams);
        setContentView (_frameLayout);
      
        // создаем и добавляем SearchFragment:
        searchFragment  = new SearchFragment();
        
        // Added without a back stack entry, so popBackStack never removes the root search screen.
        pushViewController(searchFragment, false);

        // Устанавливаем TargetFromDataSource (приемник сообщений) на data source для всех переходов по View Controllers ...
        transitionDataSource.setTarget(this);
	}

    @Override
    public void onResume()
    {
        super.onResume();

        // Null only on this instance's first resume or after the storage dialog's button cleared
        // it; otherwise the running loader is reused and just told the target is back.
        if (initialDataSource == null) {
            // Запускаем загрузку первоначальных данных
            initialDataSource = new InitialDataSource(this, this);
        }

        // Сообщаем initialDataSource, что можно показывать сообщения на своем делегате.
        initialDataSource.onTargetResumed(this);

        // Reload all favorites
        reloadFavorites();
    }

    /**
     * Goes through the weak reference in AllDataSources and does nothing if it was never set or
     * its source was collected; called from onResume and hideFullWord.
     */
    private void reloadFavorites()
    {
        WeakReference<FavoritesDataSource> f = AllDataSources.getAllDataSources().favoritesDataSource;
        if (f != null && f.get() != null) f.get().reloadFavorites();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Обнуляем ссылки на базы данных
        favoritesDB = null;
        historyDB = null;
        searchDB = null;
    }

	// STACKS OF VIEW CONTROLLERS
	
	public void pushViewController (MyFragment viewController, boolean addToBackStack)
	{
		// The current top screen is told it is about to be covered; on the very first push the
		// list is empty and this is skipped.
		if (currentFragments.size() > 0) {
		    currentFragments.get(currentFragments.size()-1).myOnBeforeHide(true);
		}
	    
	    FragmentManager fragmentManager = this.getFragmentManager();
	    FragmentTransaction transaction = fragmentManager.beginTransaction();
	    
	    // Анимация для показа и скрытия фрагментов контроллеров
	    
	    boolean isFragmentWithMainTransitionAnimation
	            = (viewController.getClass() == ResultsFragment.class
	            || viewController.getClass() == HistoryFragment.class
	            || viewController.getClass() == FavoritesFragment.class);

	    // Only these three classes get custom animations and hide the screen beneath them; any
	    // other fragment class is added on top while the previous screen stays shown.
	    if (isFragmentWithMainTransitionAnimation) {

	    // Separate animator sets for API 21 and up and for older versions; the four arguments are
	    // enter, exit, pop-enter and pop-exit animations.
	    if (Build.VERSION.SDK_INT >= 21) {
	       transaction.setCustomAnimations(R.animator.an1, R.animator.an2, R.animator.an3, R.animator.an4);
	    }
	    else
	    {
            transaction.setCustomAnimations(R.animator.api16_an1, R.animator.api16_an2, R.animator.api16_an3, R.animator.api16_an4);
	    }

            if (!currentFragments.isEmpty()) {
                transaction.hide(currentFragments.get(currentFragments.size()-1));
            }
        }
	     
	    // The tag is the simple class name, so repeated pushes of one class share a tag.
	    transaction.add(_frameLayout.getId(), viewController, viewController.getClass().getSimpleName());
	    
	    // With a back stack entry, popBackStack later reverses the whole transaction, including
	    // the hide, which brings the lower screen back.
	    if (addToBackStack) {
	    	transaction.addToBackStack(null);
	    }

        transaction.commit();

        // Runs the commit at once, so the fragment is attached before it is recorded as the top of
        // currentFragments and before the caller continues.
        fragmentManager.executePendingTransactions();
        
        currentFragments.add(viewController);
	}

	@Override
	public void popViewControllerFromDataSource()
	{
		FragmentManager fragmentManager = this.getFragmentManager();

		// Assumes the top screen was pushed with a back stack entry, so that popBackStack below
		// removes that same fragment.
		currentFragments.remove(currentFragments.size()-1);
		
	    fragmentManager.popBackStack();

	    // Listeners see a resume event on returning to the lower screen, and then the new top
	    // screen gets myOnBeforeShow.
	    startOnResumeEvent();

	    if (currentFragments.size() > 0) {
	        currentFragments.get(currentFragments.size()-1).myOnBeforeShow(true);
	    }
	}

	/**
	 * Walks the list by index, skipping null entries and listeners already collected; entries are
	 * never removed here. hideFullWord also calls it when the card closes.
	 */
	public void startOnResumeEvent()
    {
        // Делаем событие OnResume видимым и понятным для всех, кто на него подписан в слушатели.

        for (int i = 0; i < activityEventListeners.size(); i++) {

            WeakReference<ActivityEvents> data = activityEventListeners.get(i);
            if (data != null) {  // Проверка на случай, если кто-то еще НЕ создан, а указатель на него есть
                ActivityEvents listener = data.get();
                if (listener != null) {
                    listener.event_onResume();
                }
            }
        }
    }

	// Действие при нажатии кнопки назад на устройстве
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press, with a repeat count of zero, is offered to the transition source;
        // if it returns true the key is consumed. Repeats from a held key fall through to the
        // default handler at the end.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {   // ничего не выодим при повторном нажатии

            // Вызываем соответствующий метод контроллера на возврат
            // Если нет - то переходим в дефолтный обработчик.
            if (TransitionDataSource.getTransitionDataSource().userPressedBackButton())
                return true;
            else
            {
                // Передаем в стандартный код обработки
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	//SHOW CONTROLLER PROTOCOL

	@Override
	public void showFavoritesFromDataSource()
	{
		// Each call builds a new fragment; the field keeps only the latest one.
		_favoritesFragment = new FavoritesFragment ();
		
		pushViewController(_favoritesFragment, true);
	}

	@Override
	public void showHistoryFromDataSource()
    {
		_historyFragment = new HistoryFragment ();
		
		pushViewController(_historyFragment, true);
	}

	/**
	 * The non-cancelable spinner is stored in progress so the hide and error callbacks can dismiss
	 * it.
	 */
	@Override
	public void showDatabaseIsPreparingMessage()
    {
		// Показывает сообщение, что идет подготовка базы.
		
		progress = new ProgressDialog(this, R.style.AppTheme_InitTheme);

		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setCancelable(false);
		progress.setTitle("Добро пожаловать в Англо-Русский словарь!");
		progress.setMessage("Готовлюсь к первому запуску. Пожалуйста, подождите...");
		
		progress.show();
	}

	/**
	 * Вызывается после окончания подготовки базы:
	 */
	@Override
	public void hideDatabaseIsPreparingMessageWithResult (boolean result)
	{
        // Убираем сообщение о подготовке
        if (!isFinishing() && progress != null) progress.dismiss();

        // Cleared even when the activity is finishing, so the field never points at an abandoned
        // dialog.
        progress = null;

        // Показать клавиатуру в нужном месте
        if (!isFinishing()) {
            // Skipped while finishing, when the search screen may already be going away.
            searchFragment.searchFragmentContainer.showKeyboard();
        }
	}

	@Override
	public void showCantCopyDatabaseMessage() {

        // Relies on showDatabaseIsPreparingMessage having set progress first.
        progress.dismiss();
        progress = null;

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Не хватает свободного места")
                .setMessage("Для работы программы нужно хотя бы 300 Мб свободного места. Освободите место и перезапустите программу.")

                .setPositiveButton("Ок", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Dropping the loader means a later onResume would start preparation
                        // again; the handler then opens system settings and ends the process.
                        initialDataSource = null;

                        // Переходим в настройки телефона
                        Intent myIntent = new Intent(Settings.ACTION_SETTINGS);
                        startActivityForResult(myIntent, 0);

                        System.exit(0);
                    }

                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
	}

	@Override
	public void showFullWord()
    {
		ArrayList<MyFragment> currentFragments = this.currentFragments;

		// The card is not a fragment, so the stack is left unchanged; the top screen is only told
		// it is being hidden.
		currentFragments.get(currentFragments.size()-1).myOnBeforeHide(false);

		isShowingResults = true;
		
		
		// The container is built once and added after the fragments' views, so it draws over them;
		// later calls reload its data and use bringToFront to put it over views added since.
		if (_rc == null)
		{
			_rc = new ResultsFragmentContainer(this);
			_rc.createSubviews(this);

            _frameLayout.addView(_rc);
		}
		else
		{
			// Refresh data
			_rc.reloadData();
			_rc.bringToFront();
		}

		// Появление контейнера результатов

		Animation appearAnimation = AnimationUtils.loadAnimation(this, R.anim.api16_b_an1);
		appearAnimation.setStartOffset(0);
		appearAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

                // The search container is hidden only after the card finishes appearing, so it
                // stays visible beneath the card during the transition.
                searchFragment.hideContainer();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		_rc.startAnimation(appearAnimation);
        _rc.setVisibility(View.VISIBLE);

		// Уменьшение поискового окошка

		Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.api16_b_an3);
		scaleAnimation.setStartOffset(0);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// Starts together with the card animation, shrinking the search box while the card
		// appears.
		searchFragment.searchFragmentContainer.startAnimation(scaleAnimation);
	}

	@Override
	public void hideFullWord()
	{
		isShowingResults = false;
		
	    ArrayList<MyFragment> currentFragments = this.currentFragments;

		// Mirrors showFullWord: the top screen is told it is shown again, and the stack is
		// untouched.
		currentFragments.get(currentFragments.size()-1).myOnBeforeShow(false);

		if (_darkShadingView != null) _darkShadingView.setVisibility(View.INVISIBLE);

		searchFragment.showContainer();

		// Скрытие контейнера результатов

		Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.api16_b_an2);
		scaleAnimation.setStartOffset(0);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

                // Data is dropped only after the hide animation ends, so the card keeps its
                // content while it animates; the next showFullWord reloads it.
                _rc.removeData(); // but remove data (to reduce memory)
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		_rc.startAnimation(scaleAnimation);
        _rc.setVisibility(View.INVISIBLE);

        // Проявление поискового окошка

        Animation appearAnimation = AnimationUtils.loadAnimation(this, R.anim.api16_b_an4);
        appearAnimation.setStartOffset(0);
        appearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Each level is null-checked, so nothing runs if the activity was collected while
                // the animation ran.
                if (AllTree.getAllTree() != null) {
                    if (AllTree.getAllTree().weakMainActivity != null) {
                        if (AllTree.getAllTree().weakMainActivity.get() != null) {
                            AllTree.getAllTree().weakMainActivity.get().showWordsLessonMessage();
                        }
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        searchFragment.searchFragmentContainer.startAnimation(appearAnimation);

        // Reload all favorites, as onResume does: the card may have changed the word's bookmark.
        reloadFavorites();

        // Listeners get a resume event as if the search screen had come back.
        startOnResumeEvent();
	}

	// Однократно показывает сообщение о программе «Урок Слов»
	public void showWordsLessonMessage()
	{
		// Shown only on API 23 and up.
		if (Build.VERSION.SDK_INT >= 23) {
			SharedPreferences prefs = getSharedPreferences("MyMessagePrefs", 0);
			SharedPreferences.Editor editor = prefs.edit();

			// The flag is committed before the dialog appears, so it shows at most once even if it
			// is closed without pressing a button; commit writes synchronously.
			if (!prefs.getBoolean("adsHasBeenShowed_test", false)) {
				editor.putBoolean("adsHasBeenShowed_test", true);
				editor.commit();

				// The click handler uses a weak reference to reach the activity.
				final WeakReference<MainActivity> weakContext = new WeakReference<MainActivity>(this);

				new androidx.appcompat.app.AlertDialog.Builder(this)
						.setTitle("Где искать карточки?")
						.setMessage("Все созданные вами карточки появятся в программе «Урок Слов»")
						.setPositiveButton("Загрузить программу для карточек", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								System.out.println("Открывать приложение «Урок Слов» в магазине по нажатию этой кнопки");

								// Opens the store page with an ACTION_VIEW intent.
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("market://details?id=com.example.tutor.pro"));
								weakContext.get().startActivity(intent);
							}
						})
						.setNegativeButton("Ясно, больше не показывать", new DialogInterface.OnClickListener()
						{
							// Nothing to do here, because the flag was already saved before the
							// dialog opened.
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						})
						.setIcon(R.drawable.wordslesson_icon)
						.show();
			}
		}
	}

	/**
	 * Compares exact classes, so a subclass of SearchFragment does not count; this needs a
	 * non-empty stack.
	 */
	public boolean isSearchControllerVisible()
    {
	    return (     // if last controller is the search controller
	    			currentFragments.get(currentFragments.size()-1).getClass() == SearchFragment.class
	    			&& !isShowingResults);
	}

	@Override
	public void showNoTTSVoicesAndLanugagesFound()
	{
		// Shown when the text-to-speech source finds no engine.
		Toast.makeText(this, "На вашем устройстве НЕ установлен синтезатор речи!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showNoEnglishTTSInstalled()
	{
		Toast.makeText(this, "На вашем устройстве НЕ установлен синтезатор речи Английского языка!", Toast.LENGTH_SHORT).show();
	}
}
