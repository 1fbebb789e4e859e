/*
 * Records one-time achievements and announces each one the first time it is earned. A caller
 * passes a short key such as "B3" or "G1" to setTrophy. If the private "TROPHIES" preferences file
 * holds 0 or nothing for that key, the key is saved as 1. A single reusable dialog is then filled
 * with the matching title, description and medal image and shown. Later calls with the same key do
 * nothing, and getTrophy reads the same file so other screens can check which keys have been
 * stored.
 */
package tc.engsoft.QA3_lite;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class Trophy {
	/**
	 * Kept so the dialog can be built against it.
	 */
	Context context;
	/**
	 * One dialog is reused for every announcement; each unlock reloads its layout and overwrites
	 * its title, text and image.
	 */
	Dialog Tdialog;
	/**
	 * Keyed by trophy code; a value of 1 means earned, and an absent key reads as 0.
	 */
	SharedPreferences trophies;

	/**
	 * Opens the preferences file and creates the dialog up front, so the context must be able to
	 * host a dialog, such as an activity, before setTrophy shows it.
	 */
	Trophy(Context context) {
		this.context = context;
		trophies = context.getSharedPreferences("TROPHIES",
				Context.MODE_PRIVATE);
		Tdialog = new Dialog(this.context);
	}

	void setTrophy(String trophy) {

		// Only a stored 0 or a missing key passes this check; any other value, including 1 from an
		// earlier call, skips all work, which is what makes each announcement one-time.
		if (trophies.getInt(trophy, 0) == 0) {
			// Reinflating the layout on every unlock gives fresh views, so text and an image from
			// a previous trophy never carry over; the findViewById calls below rely on this layout
			// having been set first.
			Tdialog.setContentView(R.layout.trophy_dialog);

			// The key is marked earned before the dialog is shown, so it stays recorded even if
			// the user never sees or closes the dialog.
			SharedPreferences.Editor editor = trophies.edit();
			editor.putInt(trophy, 1);
			// commit writes synchronously on the calling thread, and its success flag is not
			// checked.
			editor.commit();

			// Bronze
			if (trophy.startsWith("B")) {
				// The prefix check only groups the cases, and each equals matches exactly one key.
				// A key with a known prefix but no matching case, such as "B12", is still saved
				// and the dialog still opens. In that case the text and image come from the
				// freshly inflated layout, and the title is left as it was last set.
				if (trophy.equals("B1")) {
					Tdialog.setTitle("You got Bronze trophy 1!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 1:\nAdded favourite word\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);

				}
				if (trophy.equals("B2")) {
					Tdialog.setTitle("You got Bronze trophy 2!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 2:\nDeleted favourite word\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B3")) {
					Tdialog.setTitle("You got Bronze trophy 3!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 3:\nRead Info page\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B4")) {
					Tdialog.setTitle("You got Bronze trophy 4!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 4:\nRead answer explanation in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B5")) {
					Tdialog.setTitle("You got Bronze trophy 5!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 5:\nRead quiz record details\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B6")) {
					Tdialog.setTitle("You got Bronze trophy 6!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 6:\nUsed 50:50 tool in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B7")) {
					Tdialog.setTitle("You got Bronze trophy 7!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 7:\nGot 10 combo in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B8")) {
					Tdialog.setTitle("You got Bronze trophy 8!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 8:\nAnswered all correct in 25Q mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B9")) {
					Tdialog.setTitle("You got Bronze trophy 9!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 9:\nAnswered all wrong in 25Q mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B10")) {
					Tdialog.setTitle("You got Bronze trophy 10!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 10:\nAnswered all wrong in 50Q mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}
				if (trophy.equals("B11")) {
					Tdialog.setTitle("You got Bronze trophy 11!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Bronze trophy 11:\nDelete quiz record\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.bronze);
				}

			}
			// Silver
			if (trophy.startsWith("S")) {
				// Silver keys S2 to S4 pair with combo lengths 20, 30 and 40; bronze B7 covers 10
				// and gold G1 covers 50.
				if (trophy.equals("S1")) {
					Tdialog.setTitle("You got Silver trophy 1!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Silver trophy 1:\nAnswered all correct in 50Q mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.silver);
				}
				if (trophy.equals("S2")) {
					Tdialog.setTitle("You got Silver trophy 2!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Silver trophy 2:\nGot 20 combo in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.silver);
				}
				if (trophy.equals("S3")) {
					Tdialog.setTitle("You got Silver trophy 3!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Silver trophy 3:\nGot 30 combo in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.silver);
				}
				if (trophy.equals("S4")) {
					Tdialog.setTitle("You got Silver trophy 4!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Silver trophy 4:\nGot 40 combo in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.silver);
				}
			}
			// Gold
			if (trophy.startsWith("G")) {
				// Gold ranges from a 50 combo and a perfect 100-question run to Sudden Death
				// totals of 500 and 1000 correct answers.
				if (trophy.equals("G1")) {
					Tdialog.setTitle("You got Gold trophy 1!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Gold trophy 1:\nGot 50 combo in quiz\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.gold);
				}
				if (trophy.equals("G2")) {
					Tdialog.setTitle("You got Gold trophy 2!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Gold trophy 2:\nAnswered all correct in 100Q mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.gold);
				}
				if (trophy.equals("G3")) {
					Tdialog.setTitle("You got Gold trophy 3!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Gold trophy 3:\nAnswered 500Q correct in Sudden Death mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.gold);
				}
				if (trophy.equals("G4")) {
					Tdialog.setTitle("You got Gold trophy 4!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Gold trophy 4:\nAnswered 1000Q correct in Sudden Death mode\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.gold);
				}
			}
			// Platinum
			if (trophy.startsWith("P")) {
				// Only P1 is handled here. Its text describes holding every other trophy, but this
				// method does not check that, so the caller decides when to pass P1.
				if (trophy.equals("P1")) {
					Tdialog.setTitle("You got Platinum trophy!");
					((TextView) Tdialog.findViewById(R.id.TrophyTextView))
							.setText("Platinum trophy:\nGot all trophies\n\nPlease go to Record -> Trophies list to check your trophies.");
					((ImageView) Tdialog.findViewById(R.id.TrophyImageView))
							.setImageResource(R.drawable.platinum);
				}
			}

			((Button) Tdialog.findViewById(R.id.TrophyButton))
					.setOnClickListener(new View.OnClickListener() {
						// The button listener is attached on each unlock because the layout, and
						// so the button, is new each time.
						@Override
						public void onClick(View v) {
							Tdialog.dismiss();
						}
					});
			// Lets the back key close the dialog as well as the button.
			Tdialog.setCancelable(true);
			Tdialog.show();
		}
	}

	/**
	 * Returns 1 for a key saved by setTrophy and 0 for any key never stored, so callers can treat
	 * a nonzero value as earned.
	 */
	int getTrophy(String trophy) {
		return trophies.getInt(trophy, 0);
	}
}
