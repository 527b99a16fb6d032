/*
 * Maps numeric scanner type ids to enum constants and falls back to UNKNOWN for any id that no
 * constant carries. description() returns the constant name, except for _6603, which drops the
 * leading underscore.
 */
package norbeto.android.app;

public enum ScannerModel {

	SE955(0), SE950(1), SE4500(2), MDL2001(3), UE966(4), SE965(5), N4313(6), N3680(7), EM1350(8), SE4710(9),
	HN5600(10), SE4710_TC(11), W170(12), K9(13), MD5800(14),
	_6603(15) {
		@Override
		public String description() {
			return "6603";
		}
	}, CM60(20),
	UNKNOWN(-1);

	private final int typeId;

	private ScannerModel(int typeId) {
		this.typeId = typeId;
	}

	public String description() {
		return name();
	}

	public static ScannerModel of(int typeId) {
		ScannerModel model;
		ScannerModel[] models = ScannerModel.values();
		// fast path: most ids equal their ordinal
		if (typeId >= 0 && typeId < models.length) {
			model = models[typeId];
		}
		else {
			model = ofUnknown();
		}

		// The ordinal guess is wrong where ids skip. For example, of(20) starts at UNKNOWN because
		// 20 is not below the 18 constants, and the scan then finds CM60, while of(16) first lands
		// on CM60 (id 20) and ends at UNKNOWN.
		if (!model.match(typeId)) {
			for (ScannerModel scannerModel : models) {
				if (scannerModel.match(typeId)) {
					model = scannerModel;
					break;
				}
			}

			if (!model.match(typeId)) {
				model = UNKNOWN;
			}
		}
		return model;
	}

	private boolean match(int typeId) {
		return this.typeId == typeId;
	}

	public static ScannerModel ofUnknown() {
		return ScannerModel.UNKNOWN;
	}

}
