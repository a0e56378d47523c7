/*
 * A started Android Service that chooses per-language speech directories on external storage,
 * creates them, sets the language flags in UnlockLesson from the saved preference and, when a
 * network is available, runs three download steps for the selected language. onCreate calls
 * initDirectories once, which fills the twelve path fields and the static flags. Each
 * onStartCommand then calls downloadPack, extractPack and verifyPack in that order. All three
 * steps read the same fields and flags to pick a downloader. Exceptions are caught and printed,
 * and the service asks not to be restarted.
 */
package com.belrevex.perfectpianoplus.downloaders;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.belrevex.perfectpianoplus.UnlockLesson;
import com.belrevex.perfectpianoplus.activities.MainMenuActivity;

import java.io.File;

public class BackgroundService extends Service {
    /**
     * Absolute directory paths, one per language, built in initDirectories from a volume root plus
     * the matching suffix below; every download step reads them.
     */
    String portugueseDir;
    String englishDir;
    String spanishDir;
    String indonesianDir;
    String frenchDir;
    String russianDir;
    /**
     * Paths relative to a storage root; they must be assigned before the Dir fields, because those
     * fields are built by appending them.
     */
    String portugueseSpeechSuffix;
    String spanishSpeechSuffix;
    String englishSpeechSuffix;
    String frenchSpeechSuffix;
    String russianSpeechSuffix;
    String indonesianSpeechSuffix;

    public BackgroundService() {
    }
	
	@Override
    public void onCreate(){
        super.onCreate();
		// Paths and language flags are set once per service instance here, so the download steps
		// in onStartCommand can rely on them being set.
		initDirectories();
    }
	/**
	 * This body is empty, and because onStartCommand is overridden without calling super, the
	 * framework's default routing never reaches it.
	 */
	@Override
	public void onStart(Intent intent, int startId){
	}
	@Override
    public int onStartCommand(Intent intent, int flags, int startId){
    	// The three steps run in sequence within this call; if one throws, the later steps are
    	// skipped and the exception is only printed.
    	try {
    		if(isOnline()){
    			downloadPack();
    			extractPack();
    			verifyPack();
    		}
    	}catch(Exception e){
			e.printStackTrace();
		}
		// START_NOT_STICKY means a killed process does not recreate this service until something
		// explicitly starts it again.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }
	/**
	 * True when an active network exists and is connected or still connecting, so a download may
	 * begin before the connection is fully up; no network gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	} 
	private void initDirectories(){
		try {
			// On API 19 and above the paths sit under the app's own Android/data folder; for a
			// package "p" the English suffix is "/Android/data/p/RPT/.Speech/". Older versions use
			// "/RPT/.Speech/" directly under the volume root.
			if(Build.VERSION.SDK_INT >= 19) {
				this.englishSpeechSuffix = "/Android/data/" + this.getPackageName() + "/" + "RPT/.Speech/";
				this.frenchSpeechSuffix = "/Android/data/" + this.getPackageName() + "/" + "RPT/.SpeechFrn/";
				this.spanishSpeechSuffix = "/Android/data/" + this.getPackageName() + "/" + "RPT/.SpeechSpa/";
				this.indonesianSpeechSuffix = "/Android/data/" + this.getPackageName() + "/" + "RPT/.SpeechIndo/";
				this.portugueseSpeechSuffix = "/Android/data/" + this.getPackageName() + "/" + "RPT/.SpeechPt/";
				this.russianSpeechSuffix = "/Android/data/" + this.getPackageName() + "/" + "RPT/.SpeechRuss/";
			} else {
				this.englishSpeechSuffix =  "/RPT/.Speech/";
				this.frenchSpeechSuffix = "/RPT/.SpeechFrn/";
				this.spanishSpeechSuffix = "/RPT/.SpeechSpa/";
				this.indonesianSpeechSuffix = "/RPT/.SpeechIndo/";
				this.portugueseSpeechSuffix = "/RPT/.SpeechPt/";
				this.russianSpeechSuffix = "/RPT/.SpeechRuss/";
			}
			// Every volume string from findExternalVolumes is appended with no separator, and the
			// result is used as one base path.
			StringBuilder extraDirectories = new StringBuilder();
			for (String dir : UnlockLesson.findExternalVolumes()){
				extraDirectories.append(dir);
			}
			String externalVolumeLocations = extraDirectories.toString();
			// The primary external storage is used when the joined string is empty, has no "/", or
			// contains "]". Otherwise, with one volume "/storage/sdcard1", English becomes
			// "/storage/sdcard1" plus its suffix.
			if ((externalVolumeLocations.equals("")) || (!externalVolumeLocations.contains("/")) || (externalVolumeLocations.contains("]"))) {
				//no usable external volume found
				this.englishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + englishSpeechSuffix;
				this.frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + frenchSpeechSuffix;
				this.spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + spanishSpeechSuffix;
				this.indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + indonesianSpeechSuffix;
				this.portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + portugueseSpeechSuffix;
				this.russianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + russianSpeechSuffix;

			} else {
				this.englishDir = externalVolumeLocations + englishSpeechSuffix;
				this.frenchDir = externalVolumeLocations + frenchSpeechSuffix;
				this.spanishDir = externalVolumeLocations + spanishSpeechSuffix;
				this.indonesianDir = externalVolumeLocations + indonesianSpeechSuffix;
				this.portugueseDir = externalVolumeLocations + portugueseSpeechSuffix;
				this.russianDir = externalVolumeLocations + russianSpeechSuffix;
			}
		}catch(Exception e){
			// If building the volume paths throws, every language falls back to the primary
			// external storage root.
			this.englishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + englishSpeechSuffix;
			this.frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + frenchSpeechSuffix;
			this.spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + spanishSpeechSuffix;
			this.indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + indonesianSpeechSuffix;
			this.portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + portugueseSpeechSuffix;
			this.russianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + russianSpeechSuffix;
		}
		// For each language in turn: a null path falls back to primary storage, then the directory
		// is created. If it still does not exist, for example on a volume that cannot be written,
		// the path is reset to primary storage and creation is tried once more. The mkdirs result
		// is ignored and exists decides.
		try{
			if (this.englishDir == null){
				this.englishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + englishSpeechSuffix;
			}
			File englishSpeechDirectory = new File(this.englishDir);
			if((englishSpeechDirectory != null) && (!englishSpeechDirectory.exists())){
				englishSpeechDirectory.mkdirs();
			}
			if((englishSpeechDirectory == null) || (!englishSpeechDirectory.exists())){
				this.englishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + englishSpeechSuffix;
				englishSpeechDirectory = new File(this.englishDir);
				if((englishSpeechDirectory != null) && (!englishSpeechDirectory.exists())) {
					englishSpeechDirectory.mkdirs();
				}
			}
			if (this.frenchDir == null){
				this.frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + frenchSpeechSuffix;
			}
			File frenchSpeechDirectory = new File(this.frenchDir);
			if((frenchSpeechDirectory != null) && (!frenchSpeechDirectory.exists())){
				frenchSpeechDirectory.mkdirs();
			}
			if((frenchSpeechDirectory == null) || (!frenchSpeechDirectory.exists())){
				this.frenchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + frenchSpeechSuffix;
				frenchSpeechDirectory = new File(this.frenchDir);
				if((frenchSpeechDirectory != null) && (!frenchSpeechDirectory.exists())) {
					frenchSpeechDirectory.mkdirs();
				}
			}
			if (this.spanishDir == null){
				this.spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + spanishSpeechSuffix;
			}
			File spanishSpeechDirectory = new File(this.spanishDir);
			if((spanishSpeechDirectory != null) && (!spanishSpeechDirectory.exists())){
				spanishSpeechDirectory.mkdirs();
			}
			if((spanishSpeechDirectory == null) || (!spanishSpeechDirectory.exists())){
				this.spanishDir = Environment.getExternalStorageDirectory().getAbsolutePath() + spanishSpeechSuffix;
				spanishSpeechDirectory = new File(this.spanishDir);
				if((spanishSpeechDirectory != null) && (!spanishSpeechDirectory.exists())) {
					spanishSpeechDirectory.mkdirs();
				}
			}
			if (this.indonesianDir == null){
				this.indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + indonesianSpeechSuffix;
			}
			File indonesianSpeechDirectory = new File(this.indonesianDir);
			if((indonesianSpeechDirectory != null) && (!indonesianSpeechDirectory.exists())){
				indonesianSpeechDirectory.mkdirs();
			}
			if((indonesianSpeechDirectory == null) || (!indonesianSpeechDirectory.exists())){
				this.indonesianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + indonesianSpeechSuffix;
				indonesianSpeechDirectory = new File(this.indonesianDir);
				if((indonesianSpeechDirectory != null) && (!indonesianSpeechDirectory.exists())) {
					indonesianSpeechDirectory.mkdirs();
				}
			}
			if (this.portugueseDir == null){
				this.portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + portugueseSpeechSuffix;
			}
			File portugueseSpeechDirectory = new File(this.portugueseDir);
			if((portugueseSpeechDirectory != null) && (!portugueseSpeechDirectory.exists())){
				portugueseSpeechDirectory.mkdirs();
			}
			if((portugueseSpeechDirectory == null) || (!portugueseSpeechDirectory.exists())){
				this.portugueseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + portugueseSpeechSuffix;
				portugueseSpeechDirectory = new File(this.portugueseDir);
				if((portugueseSpeechDirectory != null) && (!portugueseSpeechDirectory.exists())) {
					portugueseSpeechDirectory.mkdirs();
				}
			}
			if (this.russianDir == null){
				this.russianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + russianSpeechSuffix;
			}
			File russianSpeechDirectory = new File(this.russianDir);
			if((russianSpeechDirectory != null) && (!russianSpeechDirectory.exists())){
				russianSpeechDirectory.mkdirs();
			}
			if((russianSpeechDirectory == null) || (!russianSpeechDirectory.exists())){
				this.russianDir = Environment.getExternalStorageDirectory().getAbsolutePath() + russianSpeechSuffix;
				russianSpeechDirectory = new File(this.russianDir);
				if((russianSpeechDirectory != null) && (!russianSpeechDirectory.exists())) {
					russianSpeechDirectory.mkdirs();
				}
			}
			
			
			// Read app language preference
			String appLanguage = PreferenceManager.getDefaultSharedPreferences(this).getString("prefLanguage", MainMenuActivity.getDeviceLanguage(this));
			// The preference defaults to the device language. Each listed code calls
			// resetLanguageFlags before setting its own flag. Any other code leaves the flags
			// unchanged, and then the download steps do nothing unless a flag was already set.
			switch (appLanguage) {
			case "fr":
				UnlockLesson.resetLanguageFlags();
				UnlockLesson.isFrench = true;
				break;
			case "en":
				UnlockLesson.resetLanguageFlags();
				UnlockLesson.isEnglish = true;
				break;
			case "es":
				UnlockLesson.resetLanguageFlags();
				UnlockLesson.isSpanish = true;
				break;
			case "ru":
				UnlockLesson.resetLanguageFlags();
				UnlockLesson.isRussian = true;
				break;
			case "id":
				UnlockLesson.resetLanguageFlags();
				UnlockLesson.isIndonesian = true;
				break;
			case "pt":
				UnlockLesson.resetLanguageFlags();
				UnlockLesson.isPortuguese = true;
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * First step. Flags are tested in the order English, French, Spanish, Russian, Indonesian,
	 * Portuguese, and only the first true one triggers a download into its directory. With no flag
	 * set, nothing happens.
	 */
	private void downloadPack(){
		if (UnlockLesson.isEnglish){
			AudioDownloader.downloadExtras(this.englishDir);
		}else if (UnlockLesson.isFrench) {
			LessonDownloader.downloadTutorials(this.frenchDir);
		}else if (UnlockLesson.isSpanish){
			SpanishSpeechDownloader.downloadListOne(this.spanishDir);
		}else if (UnlockLesson.isRussian){
			LessonDownloader4.downloadMainTracks(this.russianDir);
		}else if (UnlockLesson.isIndonesian){
			LessonDownloader2.downloadTutorials(this.indonesianDir);
		}else if (UnlockLesson.isPortuguese){
			LessonDownloader3.downloadMainFiles(this.portugueseDir);
		}
	}
	/**
	 * Second step, with the same flag order as downloadPack. Each language calls a second method
	 * on the same downloader class used there, with the same directory.
	 */
	private void extractPack(){
		if (UnlockLesson.isEnglish){
			AudioDownloader.downloadInfo(this.englishDir);
		}else if (UnlockLesson.isFrench) {
			LessonDownloader.downloadLessonInfo(this.frenchDir);
		}else if (UnlockLesson.isSpanish){
			SpanishSpeechDownloader.downloadListTwo(this.spanishDir);
		}else if (UnlockLesson.isRussian){
			LessonDownloader4.downloadLessonInfo(this.russianDir);
		}else if (UnlockLesson.isIndonesian){
			LessonDownloader2.downloadCategory(this.indonesianDir);
		}else if (UnlockLesson.isPortuguese){
			LessonDownloader3.downloadInfoFiles(this.portugueseDir);
		}
	}
	/**
	 * Third step, which runs only once prefLessonsStarted reaches 9. An unset value reads as 1 and
	 * is skipped, 8 is skipped and 9 proceeds. The extra content is downloaded only when the
	 * presence check for the directory fails. The flag order here puts Portuguese before
	 * Indonesian and Russian, which matters only if more than one flag is true.
	 */
	private void verifyPack(){
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("prefLessonsStarted", 1) >= 9) {
			if (UnlockLesson.isEnglish){
				if(!AudioDownloader.isMidiDownloaded(this.englishDir)) {
					AudioDownloader.downloadMidi(this.englishDir);
				}
			}else if (UnlockLesson.isFrench) {
				if(!LessonDownloader.isExtrasDownloaded(this.frenchDir)) {
					LessonDownloader.downloadExtras(this.frenchDir);
				}
			}else if (UnlockLesson.isSpanish){
				if(! SpanishSpeechDownloader.isListThreeDownloaded(this.spanishDir)) {
					SpanishSpeechDownloader.downloadListThree(this.spanishDir);
				}
			}else if (UnlockLesson.isPortuguese){
				if(!LessonDownloader3.isExtraPresent(this.portugueseDir)) {
					LessonDownloader3.downloadExtraFiles(this.portugueseDir);
				}
			}else if (UnlockLesson.isIndonesian){
				if(!LessonDownloader2.isExtrasDownloaded(this.indonesianDir)) {
					LessonDownloader2.downloadExtras(this.indonesianDir);
				}
			}else if (UnlockLesson.isRussian){
				if(!LessonDownloader4.isMidiDownloaded(this.russianDir)) {
					LessonDownloader4.downloadMidi(this.russianDir);
				}
			}
		}
	}
}
