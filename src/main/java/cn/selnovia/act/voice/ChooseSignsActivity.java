/*
 * Lets the user switch each of 21 place categories on or off, each shown as a clickable row whose
 * marker image is visible while the category is on. The on/off state is kept in
 * Config.PREFERENCESLOGIN as the string "true" or "false" under a key made of "icon_" plus the
 * category name, so it outlives the screen. onCreate inflates the layout, binds rows and markers,
 * hooks every row to onClick, and then has init copy each stored flag onto its marker. A row tap
 * flips one flag and its marker together, inchoose flips all 21 flags and then reruns init to
 * redraw, and fanhui closes the screen.
 */
package cn.selnovia.act.voice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calnevel.global.Config;
import cn.selnovia.R;

/**
 * The activity is its own click listener, so a single onClick serves all 21 rows and tells them
 * apart by view id.
 */
public class ChooseSignsActivity extends Activity implements View.OnClickListener {

	/**
	 * Clickable rows, one per category, found by ids of the form linear_ plus the name and routed
	 * to onClick. Adding a category means adding a field here and in the marker list, a lookup in
	 * getView, a listener in setListener, and matching blocks in init, onClick and inchoose, all
	 * using the same "icon_" key.
	 */
	private LinearLayout linear_repast, linear_snack, linear_fastfood,
			linear_coffee, linear_repastother, linear_stay, linear_farmhouse,
			linear_stayother, linear_temple, linear_traffic, linear_park,
			linear_oil, linear_infodesk, linear_police, linear_clinic,
			linear_wc, linear_serviceother, linear_spa, linear_playother,
			linear_theater, linear_scenic;
	/**
	 * Marker images, one per row, found by ids of the form name plus _iv1; VISIBLE means the
	 * category's stored flag equals "true", INVISIBLE means anything else.
	 */
	private ImageView iv_repast, iv_snack, iv_fastfood, iv_coffee,
			iv_repastother, iv_stay, iv_farmhouse, iv_stayother, iv_temple,
			iv_traffic, iv_park, iv_oil, iv_infodesk, iv_police, iv_clinic,
			iv_wc, iv_serviceother, iv_spa, iv_playother, iv_theater,
			iv_scenic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before getView, because findViewById searches the current content
		// view and finds nothing before it exists.
		setContentView(R.layout.choose_signs);
		getView();
		// setListener and init both dereference the fields, so they must run after getView has
		// filled them; an id missing from the layout leaves a field null and the first call on it
		// throws NullPointerException.
		setListener();
		// init runs last so each marker starts in step with its stored flag; whatever visibility
		// the layout declared is overwritten here.
		init();
	}

	/**
	 * Registers this activity on every row; a row left out here would still be drawn but would
	 * ignore taps.
	 */
	private void setListener() {
		linear_repast.setOnClickListener(this);
		linear_snack.setOnClickListener(this);
		linear_fastfood.setOnClickListener(this);
		linear_coffee.setOnClickListener(this);
		linear_repastother.setOnClickListener(this);
		linear_stay.setOnClickListener(this);
		linear_farmhouse.setOnClickListener(this);
		linear_stayother.setOnClickListener(this);
		linear_temple.setOnClickListener(this);
		linear_traffic.setOnClickListener(this);
		linear_park.setOnClickListener(this);
		linear_oil.setOnClickListener(this);
		linear_infodesk.setOnClickListener(this);
		linear_police.setOnClickListener(this);
		linear_clinic.setOnClickListener(this);
		linear_wc.setOnClickListener(this);
		linear_serviceother.setOnClickListener(this);
		linear_spa.setOnClickListener(this);
		linear_playother.setOnClickListener(this);
		linear_theater.setOnClickListener(this);
		linear_scenic.setOnClickListener(this);
	}

	/**
	 * Looks up all 21 rows and 21 markers once; each cast assumes the view under that id really is
	 * a LinearLayout or an ImageView, and a different type throws ClassCastException.
	 */
	public void getView() {
		linear_repast = (LinearLayout) findViewById(R.id.linear_repast);
		linear_snack = (LinearLayout) findViewById(R.id.linear_snack);
		linear_fastfood = (LinearLayout) findViewById(R.id.linear_fastfood);
		linear_coffee = (LinearLayout) findViewById(R.id.linear_coffee);
		linear_repastother = (LinearLayout) findViewById(R.id.linear_repastother);
		linear_stay = (LinearLayout) findViewById(R.id.linear_stay);
		linear_farmhouse = (LinearLayout) findViewById(R.id.linear_farmhouse);
		linear_stayother = (LinearLayout) findViewById(R.id.linear_stayother);
		linear_temple = (LinearLayout) findViewById(R.id.linear_temple);
		linear_traffic = (LinearLayout) findViewById(R.id.linear_traffic);
		linear_park = (LinearLayout) findViewById(R.id.linear_park);
		linear_oil = (LinearLayout) findViewById(R.id.linear_oil);
		linear_infodesk = (LinearLayout) findViewById(R.id.linear_infodesk);
		linear_police = (LinearLayout) findViewById(R.id.linear_police);
		linear_clinic = (LinearLayout) findViewById(R.id.linear_clinic);
		linear_wc = (LinearLayout) findViewById(R.id.linear_wc);
		linear_serviceother = (LinearLayout) findViewById(R.id.linear_serviceother);
		linear_spa = (LinearLayout) findViewById(R.id.linear_spa);
		linear_playother = (LinearLayout) findViewById(R.id.linear_playother);
		linear_theater = (LinearLayout) findViewById(R.id.linear_theater);
		linear_scenic = (LinearLayout) findViewById(R.id.linear_scenic);

		// Marker ids follow a different pattern from row ids (name then _iv1), so each marker must
		// be paired with its row by name, not by position in the layout.
		iv_repast = (ImageView) findViewById(R.id.repast_iv1);
		iv_snack = (ImageView) findViewById(R.id.snack_iv1);
		iv_fastfood = (ImageView) findViewById(R.id.fastfood_iv1);
		iv_coffee = (ImageView) findViewById(R.id.coffee_iv1);
		iv_repastother = (ImageView) findViewById(R.id.repastother_iv1);
		iv_stay = (ImageView) findViewById(R.id.stay_iv1);
		iv_farmhouse = (ImageView) findViewById(R.id.farmhouse_iv1);
		iv_stayother = (ImageView) findViewById(R.id.stayother_iv1);
		iv_temple = (ImageView) findViewById(R.id.temple_iv1);
		iv_traffic = (ImageView) findViewById(R.id.traffic_iv1);
		iv_park = (ImageView) findViewById(R.id.park_iv1);
		iv_oil = (ImageView) findViewById(R.id.oil_iv1);
		iv_infodesk = (ImageView) findViewById(R.id.infodesk_iv1);
		iv_police = (ImageView) findViewById(R.id.police_iv1);
		iv_clinic = (ImageView) findViewById(R.id.clinic_iv1);
		iv_wc = (ImageView) findViewById(R.id.wc_iv1);
		iv_serviceother = (ImageView) findViewById(R.id.serviceother_iv1);
		iv_spa = (ImageView) findViewById(R.id.spa_iv1);
		iv_playother = (ImageView) findViewById(R.id.playother_iv1);
		iv_theater = (ImageView) findViewById(R.id.theater_iv1);
		iv_scenic = (ImageView) findViewById(R.id.scenic_iv1);
	}

	/**
	 * Reads each of the 21 flags and sets the matching marker; it only reads and never saves, so
	 * it can be rerun at any time to bring the screen back in line with storage, as inchoose does.
	 */
	public void init() {
		// Calling equals on the literal means a null from read yields false instead of throwing,
		// so such a category starts off. Only the exact lowercase "true" counts as on; "TRUE" or
		// "1" would show as off.
		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_repast"))) {
			iv_repast.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the marker's space in the layout, so switching a
			// category does not shift the row's other contents.
			iv_repast.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_snack"))) {
			iv_snack.setVisibility(View.VISIBLE);
		} else {
			iv_snack.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_fastfood"))) {
			iv_fastfood.setVisibility(View.VISIBLE);
		} else {
			iv_fastfood.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_coffee"))) {
			iv_coffee.setVisibility(View.VISIBLE);
		} else {
			iv_coffee.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_repastother"))) {
			iv_repastother.setVisibility(View.VISIBLE);
		} else {
			iv_repastother.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_stay"))) {
			iv_stay.setVisibility(View.VISIBLE);
		} else {
			iv_stay.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_farmhouse"))) {
			iv_farmhouse.setVisibility(View.VISIBLE);
		} else {
			iv_farmhouse.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_stayother"))) {
			iv_stayother.setVisibility(View.VISIBLE);
		} else {
			iv_stayother.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_temple"))) {
			iv_temple.setVisibility(View.VISIBLE);
		} else {
			iv_temple.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_traffic"))) {
			iv_traffic.setVisibility(View.VISIBLE);
		} else {
			iv_traffic.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_park"))) {
			iv_park.setVisibility(View.VISIBLE);
		} else {
			iv_park.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_oil"))) {
			iv_oil.setVisibility(View.VISIBLE);
		} else {
			iv_oil.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_infodesk"))) {
			iv_infodesk.setVisibility(View.VISIBLE);
		} else {
			iv_infodesk.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_police"))) {
			iv_police.setVisibility(View.VISIBLE);
		} else {
			iv_police.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_clinic"))) {
			iv_clinic.setVisibility(View.VISIBLE);
		} else {
			iv_clinic.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_wc"))) {
			iv_wc.setVisibility(View.VISIBLE);
		} else {
			iv_wc.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_serviceother"))) {
			iv_serviceother.setVisibility(View.VISIBLE);
		} else {
			iv_serviceother.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_spa"))) {
			iv_spa.setVisibility(View.VISIBLE);
		} else {
			iv_spa.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_playother"))) {
			iv_playother.setVisibility(View.VISIBLE);
		} else {
			iv_playother.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_theater"))) {
			iv_theater.setVisibility(View.VISIBLE);
		} else {
			iv_theater.setVisibility(View.INVISIBLE);
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_scenic"))) {
			iv_scenic.setVisibility(View.VISIBLE);
		} else {
			iv_scenic.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		// Picks the tapped row by its view id; an id with no matching case falls through the
		// switch with no effect, since there is no default branch.
		switch (v.getId()) {
		// Each case reads the stored flag, then sets the marker and saves the opposite value, so
		// view and storage change together. Example: icon_repast holds "true", so the marker is
		// hidden and "false" is saved; on the next tap read gives "false", the marker shows and
		// "true" is saved.
		case R.id.linear_repast:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_repast"))) {
				iv_repast.setVisibility(View.INVISIBLE);
				// The new value is written on every tap rather than when the screen closes, which
				// is why fanhui has nothing to save.
				Config.PREFERENCESLOGIN.save("icon_repast", "false");
			} else {
				iv_repast.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_repast", "true");
			}
			break;
		case R.id.linear_snack:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_snack"))) {
				iv_snack.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_snack", "false");
			} else {
				iv_snack.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_snack", "true");
			}
			break;
		case R.id.linear_fastfood:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_fastfood"))) {
				iv_fastfood.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_fastfood", "false");
			} else {
				iv_fastfood.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_fastfood", "true");
			}
			break;
		case R.id.linear_coffee:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_coffee"))) {
				iv_coffee.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_coffee", "false");
			} else {
				iv_coffee.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_coffee", "true");
			}
			break;
		case R.id.linear_repastother:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_repastother"))) {
				iv_repastother.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_repastother", "false");
			} else {
				iv_repastother.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_repastother", "true");
			}
			break;
		// Same read, flip, save pattern as the repast case; the key and the marker must name the
		// same category, or a tap would show one marker while saving another's flag.
		case R.id.linear_stay:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_stay"))) {
				iv_stay.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_stay", "false");
			} else {
				iv_stay.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_stay", "true");
			}
			break;
		case R.id.linear_farmhouse:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_farmhouse"))) {
				iv_farmhouse.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_farmhouse", "false");
			} else {
				iv_farmhouse.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_farmhouse", "true");
			}
			break;
		case R.id.linear_stayother:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_stayother"))) {
				iv_stayother.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_stayother", "false");
			} else {
				iv_stayother.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_stayother", "true");
			}
			break;
		case R.id.linear_temple:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_temple"))) {
				iv_temple.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_temple", "false");
			} else {
				iv_temple.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_temple", "true");
			}
			break;
		case R.id.linear_traffic:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_traffic"))) {
				iv_traffic.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_traffic", "false");
			} else {
				iv_traffic.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_traffic", "true");
			}
			break;
		case R.id.linear_park:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_park"))) {
				iv_park.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_park", "false");
			} else {
				iv_park.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_park", "true");
			}
			break;
		case R.id.linear_oil:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_oil"))) {
				iv_oil.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_oil", "false");
			} else {
				iv_oil.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_oil", "true");
			}
			break;
		case R.id.linear_infodesk:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_infodesk"))) {
				iv_infodesk.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_infodesk", "false");
			} else {
				iv_infodesk.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_infodesk", "true");
			}
			break;
		case R.id.linear_police:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_police"))) {
				iv_police.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_police", "false");
			} else {
				iv_police.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_police", "true");
			}
			break;
		case R.id.linear_clinic:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_clinic"))) {
				iv_clinic.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_clinic", "false");
			} else {
				iv_clinic.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_clinic", "true");
			}
			break;
		case R.id.linear_wc:
			// The decision comes from the stored string, not from the marker's current visibility,
			// so storage stays the source of truth even if a view was changed elsewhere.
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_wc"))) {
				iv_wc.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_wc", "false");
			} else {
				iv_wc.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_wc", "true");
			}
			break;
		case R.id.linear_serviceother:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_serviceother"))) {
				iv_serviceother.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_serviceother", "false");
			} else {
				iv_serviceother.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_serviceother", "true");
			}
			break;
		case R.id.linear_spa:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_spa"))) {
				iv_spa.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_spa", "false");
			} else {
				iv_spa.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_spa", "true");
			}
			break;
		case R.id.linear_playother:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_playother"))) {
				iv_playother.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_playother", "false");
			} else {
				iv_playother.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_playother", "true");
			}
			break;
		case R.id.linear_theater:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_theater"))) {
				iv_theater.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_theater", "false");
			} else {
				iv_theater.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_theater", "true");
			}
			break;
		// Last case; a category added to the layout needs its own case here, or taps on its row
		// would do nothing.
		case R.id.linear_scenic:
			if ("true".equals(Config.PREFERENCESLOGIN.read("icon_scenic"))) {
				iv_scenic.setVisibility(View.INVISIBLE);
				Config.PREFERENCESLOGIN.save("icon_scenic", "false");
			} else {
				iv_scenic.setVisibility(View.VISIBLE);
				Config.PREFERENCESLOGIN.save("icon_scenic", "true");
			}
			break;
		}
	}

	/**
	 * Inverts each of the 21 flags on its own rather than selecting or clearing them all: every
	 * key is read and its opposite saved. Example: with icon_repast "true" and icon_snack unset,
	 * repast ends "false" and snack "true". The (View) parameter matches the form Android requires
	 * for a handler named in a layout's onClick attribute; it is not read.
	 */
	public void inchoose(View view) {
		// Unlike onClick, these blocks touch only storage and leave every marker as it was until
		// init runs at the end.
		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_repast"))) {
			Config.PREFERENCESLOGIN.save("icon_repast", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_repast", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_snack"))) {
			Config.PREFERENCESLOGIN.save("icon_snack", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_snack", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_fastfood"))) {
			Config.PREFERENCESLOGIN.save("icon_fastfood", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_fastfood", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_coffee"))) {
			Config.PREFERENCESLOGIN.save("icon_coffee", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_coffee", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_repastother"))) {
			Config.PREFERENCESLOGIN.save("icon_repastother", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_repastother", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_stay"))) {
			Config.PREFERENCESLOGIN.save("icon_stay", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_stay", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_farmhouse"))) {
			Config.PREFERENCESLOGIN.save("icon_farmhouse", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_farmhouse", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_stayother"))) {
			Config.PREFERENCESLOGIN.save("icon_stayother", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_stayother", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_temple"))) {
			Config.PREFERENCESLOGIN.save("icon_temple", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_temple", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_traffic"))) {
			Config.PREFERENCESLOGIN.save("icon_traffic", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_traffic", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_park"))) {
			Config.PREFERENCESLOGIN.save("icon_park", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_park", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_oil"))) {
			Config.PREFERENCESLOGIN.save("icon_oil", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_oil", "true");
		}

		// The order of these blocks does not matter, since each one reads and writes only its own
		// key.
		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_infodesk"))) {
			Config.PREFERENCESLOGIN.save("icon_infodesk", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_infodesk", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_police"))) {
			Config.PREFERENCESLOGIN.save("icon_police", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_police", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_clinic"))) {
			Config.PREFERENCESLOGIN.save("icon_clinic", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_clinic", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_wc"))) {
			Config.PREFERENCESLOGIN.save("icon_wc", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_wc", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_serviceother"))) {
			Config.PREFERENCESLOGIN.save("icon_serviceother", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_serviceother", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_spa"))) {
			Config.PREFERENCESLOGIN.save("icon_spa", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_spa", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_playother"))) {
			Config.PREFERENCESLOGIN.save("icon_playother", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_playother", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_theater"))) {
			Config.PREFERENCESLOGIN.save("icon_theater", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_theater", "true");
		}

		if ("true".equals(Config.PREFERENCESLOGIN.read("icon_scenic"))) {
			Config.PREFERENCESLOGIN.save("icon_scenic", "false");
		} else {
			Config.PREFERENCESLOGIN.save("icon_scenic", "true");
		}

		// Redraws every marker from the newly saved flags; without this call the screen would keep
		// showing the state from before the inversion while storage already held the flipped
		// values.
		init();
	}

	/**
	 * Closes the screen with finish; the (View) parameter is unused, and no saving is needed
	 * because every tap has already written its flag.
	 */
	public void fanhui(View view) {
		finish();
	}
}
