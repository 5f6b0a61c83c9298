/*
 * Holds the word tables for the quiz stages, then picks one and shuffles it. Each row is a word
 * and its number, both as strings. Select points AtextId at one table by stage id, and shuffle
 * then reorders that table in place. Select must run first with a known id, since AtextId stays
 * null until then and shuffle reads it. The stage 3 tables hold 15 rows and the others 16, so the
 * row count depends on the stage.
 */
package jp.ne.telriro.appmb_kmtb.pointingatalphabet;

import android.app.Activity;

import java.util.Random;

public class Vocabulary extends Activity {


	/**
	 * Refers to one of the tables below rather than a copy, so shuffle reorders that table itself.
	 * The new order stays for any later use of the same instance.
	 */
	public String[][] AtextId;

	//くだもの（小文字）
	public String[][] no_1 = {
			{"chestnut", "1"}, {"banana", "2"}, {"mellon", "3"}, {"muscat", "4"},
			{"grape", "5"}, {"pineapple", "6"}, {"kiwi", "7"},  {"orange", "8"},
			{"cherry", "9"}, {"lemon", "10"},   {"pear", "11"},   {"peach", "12"},
			{"watermelon", "13"}, {"apple", "14"},  {"persimmon", "15"}, {"strawberry", "16"}
			};

	//やさい（小文字）
	public String[][] no_2 = {
			{"taro", "1"},    {"tomato", "2"}, {"burdock", "3"},   {"broccoli", "4"},
			{"carrot", "5"},  {"onion", "6"},  {"cucumber", "7"},  {"eggplant", "8"},
            {"potato", "9"},  {"corn", "10"},   {"turnip", "11"},   {"cabbage", "12"},
            {"pumpkin", "13"}, {"paprika", "14"}, {"spinach", "15"},  {"radish", "16"}
			};

	//どうぶつ（小文字）
	public String[][] no_3 = {
			{"cat", "1"},  {"boar", "2"}, {"dog", "3"}, {"chicken", "4"},
	        {"monkey", "5"}, {"sheep", "6"}, {"horse", "7"}, {"snake", "8"},
	        {"dragon", "9"}, {"rabbit", "10"}, {"tiger", "11"}, {"cow", "12"},
	        {"rat", "13"}, {"shark", "14"}, {"frog", "15"}
			};

	//のりもの、いろ（小文字）
	public String[][] no_4 = {
			{"train", "1"}, {"track", "2"},  {"taxi", "3"},  {"car", "4"},
			{"bike", "5"},  {"bus", "6"},    {"bicycle", "7"},  {"airplane", "8"},
			{"ship", "9"},  {"boat", "10"},   {"black", "11"},  {"purple", "12"},
			{"blue", "13"}, {"green", "14"},  {"yellow", "15"}, {"red", "16"}
			};

	//くだもの（大文字）
	public String[][] no_1b = {
			{"CHESTNUT", "1"}, {"BANANA", "2"}, {"MELLON", "3"}, {"MUSCAT", "4"},
			{"GRAPE", "5"}, {"PINEAPPLE", "6"}, {"KIWI", "7"},  {"ORANGE", "8"},
			{"CHERRY", "9"}, {"LEMON", "10"},   {"PEAR", "11"},   {"PEACH", "12"},
			{"WATERMELON", "13"}, {"APPLE", "14"},  {"PERSIMMON", "15"}, {"STRAWBERRY", "16"}
			};

	//やさい（大文字）
	public String[][] no_2b = {
			{"TARO", "1"},    {"TOMATO", "2"}, {"BURDOCK", "3"},   {"BROCCOLI", "4"},
			{"CARROT", "5"},  {"ONION", "6"},  {"CUCUMBER", "7"},  {"EGGPLANT", "8"},
            {"POTATO", "9"},  {"CORN", "10"},   {"TURNIP", "11"},   {"CABBAGE", "12"},
            {"PUMPKIN", "13"}, {"PAPRIKA", "14"}, {"SPINACH", "15"},  {"RADISH", "16"}
			};

	//どうぶつ（大文字）
	public String[][] no_3b = {
			{"CAT", "1"},  {"BOAR", "2"}, {"DOG", "3"}, {"CHICKEN", "4"},
	        {"MONKEY", "5"}, {"SHEEP", "6"}, {"HORSE", "7"}, {"SNAKE", "8"},
	        {"DRAGON", "9"}, {"RABBIT", "10"}, {"TIGER", "11"}, {"COW", "12"},
	        {"RAT", "13"}, {"SHARK", "14"}, {"FROG", "15"}
			};

	//のりもの、いろ（大文字）
	public String[][] no_4b = {
			{"TRAIN", "1"}, {"TRACK", "2"},  {"TAXI", "3"},  {"CAR", "4"},
			{"BIKE", "5"},  {"BUS", "6"},    {"BICYCLE", "7"},  {"AIRPLANE", "8"},
			{"SHIP", "9"},  {"BOAT", "10"},   {"BLACK", "11"},  {"PURPLE", "12"},
			{"BLUE", "13"}, {"GREEN", "14"},  {"YELLOW", "15"}, {"RED", "16"}
			};




	//ステージの選択
	public void Select(String stage){
		// Ids "1" to "4" choose the lower-case tables, and the same ids with a "k" suffix choose
		// the capital-letter tables. Any other id leaves AtextId unchanged, and a null stage makes
		// equals throw.
		if(stage.equals("1")){
        	//くだもの
			AtextId = no_1;
        }else if(stage.equals("2")){
        	//やさい
        	AtextId = no_2;
        }else if(stage.equals("3")){
        	//どうぶつ
        	AtextId = no_3;
        }else if(stage.equals("4")){
        	//のりもの、いろ
        	AtextId = no_4;
        }else if(stage.equals("1k")){
        	//くだもの（大文字）
			AtextId = no_1b;
        }else if(stage.equals("2k")){
        	//やさい（大文字）
        	AtextId = no_2b;
        }else if(stage.equals("3k")){
        	//どうぶつ（大文字）
        	AtextId = no_3b;
        }else if(stage.equals("4k")){
        	//のりもの、いろ（大文字）
        	AtextId = no_4b;
        }
	}



	//各問題のシャッフル
	public void shuffle(){
		// Fisher–Yates shuffle running from the last row down, where each step swaps row i with a
		// random row in 0..i. For a 16-row table, i runs from 15 to 1, which makes 15 swaps.
		for(int i = AtextId.length-1; i > 0; i--){
        	// A new Random is built on every pass, and each one draws a single value.
        	Random rnd = new Random();
         	// nextInt(i + 1) gives 0..i, so an entry may also stay in its own slot; with length 1
         	// the loop does nothing.
         	int t = rnd.nextInt(i + 1);
         	//swap
         	String tmp = AtextId[i][0];
         	// Both columns move together, so each word keeps its own number after the swap.
         	String tmp2 = AtextId[i][1];
         	AtextId[i][0] = AtextId[t][0];
         	AtextId[i][1] = AtextId[t][1];
         	AtextId[t][0] = tmp;
         	AtextId[t][1] = tmp2;
        }
	}

}
