/*
 * Keeps a 3x3 fixed-point affine matrix that starts unset and is built up by right-multiplying
 * translate, scale, rotate, skew and raw matrix steps, either called directly or parsed from an
 * SVG-style transform string in init. While the matrix is unset, transform returns points
 * unchanged, isRotate returns false and getXScale/getYScale return one. The first step copies its
 * matrix into the reusable scratch array, and each later product replaces fpMatrix with a new
 * array. Every step method fills rows 0 and 1 of the shared workMatrix before calling product.
 * toArray turns the result into six integers scaled by MULTIPLY_FOR_FP for rendering.
 */
package jp.co.a.a.svg;

import java.util.Stack;

/**
 * Affine変換行列を管理するクラス.
 * 
 */
public class AffineMatrix {
	// 掛け算の際に基準となる固定小数点の数
	public final static int MULTIPLY_FOR_FP = 4096;

	// 線形変換行列
	private final int[][] scratch = new int[3][3];
	// [0][2]:X軸平行移動成分 [1][2]:Y軸平行移動成分
	private int[][] fpMatrix;
	// 線形演算用行列
	private int[][] workMatrix = { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, FP_ONE } };

	// 変換コマンド名
	private static final String MATRIX = "matrix";
	private static final String SCALE = "scale";
	private static final String TRANSLATE = "translate";
	private static final String ROTATE = "rotate";
	private static final String SKEWX = "skewX";
	private static final String SKEWY = "skewY";

	/**
	 * Static, so it is set when the class is initialized, before the workMatrix initializer above
	 * reads it for any instance.
	 */
	private static final int FP_ONE =
		FixedMath.intToFP(1);

	/**
	 * 新しいインスタンスを生成する.
	 */
	public AffineMatrix() {
	}

	/**
	 * 指定された行列を複写して利用する
	 * 
	 * @param matrix
	 *            　複写する行列
	 */
	private void copy(int[][] matrix) {
		// Copies element by element, so fpMatrix never aliases the argument, which matters because
		// the argument is usually workMatrix and later steps overwrite it. A null argument leaves
		// the current matrix untouched; with no current matrix the values land in scratch,
		// otherwise they overwrite the current array in place.
		if (matrix == null) {
			return;
		} else {
			if (fpMatrix == null) {
				fpMatrix = scratch;
			}
			for (int i = 0; i < 3; i++) {
				fpMatrix[i][0] = matrix[i][0];
				fpMatrix[i][1] = matrix[i][1];
				fpMatrix[i][2] = matrix[i][2];
			}
		}
	}

	/**
	 * FixedPointをレンダリング座標に変換する
	 * 
	 * @return 　レンダリング座標
	 */
	private int getPosition(int value) {
		int f = FixedMath.toInt(value);
		// Values from -8 up to below 8 keep their fraction: 2.5 becomes 10240. Other
		// values drop it: 20.5 becomes 20 * 4096 = 81920.
		if (value < FixedMath.intToFP(MULTIPLY_FOR_FP >> 9)
				&& value >= -FixedMath.intToFP(MULTIPLY_FOR_FP >> 9)) {
			// Multiplying in fixed point before truncating keeps the fraction; the result is a
			// plain int scaled by MULTIPLY_FOR_FP, not a fixed-point value.
			return FixedMath.toInt(FixedMath.Mul(value, FixedMath
					.intToFP(MULTIPLY_FOR_FP)));
		} else {
			return (f * MULTIPLY_FOR_FP);
		}
	}

	/**
	 * 角度をラジアン角に変換
	 * 
	 * @param degree
	 *            : 角度
	 * @return ラジアン角
	 */
	private int getRadian(int degree) {
		// Multiplies the fixed-point degrees by the constant, then divides by 180 in fixed point;
		// the result is still fixed point.
		return FixedMath.Div((FixedMath.Mul(degree, 205887)), FixedMath
				.intToFP(180));
	}

	/**
	 * 数値かどうか判定する
	 */
	private boolean isDigit(char c) {
		// Sign and decimal point count as number characters, so in init a token such as -1.5 is
		// collected whole.
		return Character.isDigit(c) || (c == '-') || (c == '+') || (c == '.');
	}

	/**
	 * スタックに格納されたデータを解析して，
	 * 設定されているメソッドを呼び出す．
	 * 
	 * @param method
	 * @param vars
	 */
	private void parse(String method, Stack vars) {
		// vars holds the numbers as strings with the last one on top; filling the array from the
		// end restores their written order, so translate(10 20) gives variables {10, 20} in fixed
		// point.
		int[] variables = new int[vars.size()];
		for (int i = variables.length - 1; i >= 0; i--) {
			variables[i] = FixedPoint.toFP((String) vars.pop());
		}

		// A method name that matches no branch falls through, so its values are popped and
		// dropped; matrix reads six values.
		if (method.equals(MATRIX)) {
			matrix(variables[0], variables[1], variables[2], variables[3],
					variables[4], variables[5]);
		} else if (method.equals(TRANSLATE)) {
			// With one value only x moves; scale below uses a single value for both axes.
			if (variables.length == 1) {
				translate(variables[0], 0);
			} else {
				translate(variables[0], variables[1]);
			}
		} else if (method.equals(SCALE)) {
			if (variables.length == 1) {
				scale(variables[0], variables[0]);
			} else {
				scale(variables[0], variables[1]);
			}
		} else if (method.equals(ROTATE)) {
			// 中心指定の場合と角度のみの場合がある
			if (variables.length == 1) {
				rotate(variables[0]);
			} else {
				// Because each step is right-multiplied, points are first shifted by minus the
				// centre, then rotated, then shifted back, which rotates about (cx, cy).
				translate(variables[1], variables[2]);
				rotate(variables[0]);
				translate(-variables[1], -variables[2]);
			}
		} else if (method.equals(SKEWX)) {
			skewX(variables[0]);
		} else if (method.equals(SKEWY)) {
			skewY(variables[0]);
		}
	}

	/**
	 * fpMatrix*matrixを操作対象とする
	 * 
	 * @param matrix
	 */
	private void product(int[][] matrix) {
		// 初めて→そのまま入れる
		if (fpMatrix == null) {
			// The product of nothing and m is just m, so it is copied in.
			copy(matrix);
		} else {
			// 書き換え可能なように新規で作成
			int[][] tmp = new int[3][3];
			// Forms fpMatrix times matrix, so the new step acts on points before the earlier ones,
			// which matches reading an SVG transform list left to right.
			for (int i = 0; i < fpMatrix.length; i++) {
				for (int j = 0; j < fpMatrix[i].length; j++) {
					tmp[i][j] = FixedMath.Mul(fpMatrix[i][0], matrix[0][j]);
					tmp[i][j] += FixedMath.Mul(fpMatrix[i][1], matrix[1][j]);
					tmp[i][j] += FixedMath.Mul(fpMatrix[i][2], matrix[2][j]);
				}
			}
			// 計算後の行列に書き換え
			fpMatrix = tmp;
		}
	}

	/**
	 * 指定されたアフィン変換と等価であるかどうかを比較する。
	 * 
	 * @param other
	 *            アフィン変換
	 * @return 等価であればtrue、そうでなければfalse
	 * @exception NullPointerException
	 *                otherがnullの場合
	 */
	public boolean equals(AffineMatrix other) {
		// Two unset matrices are equal and one set with one unset are not; otherwise all nine
		// fixed-point entries must match exactly, with no tolerance.
		boolean equ = true;
		// this,otherどちらも行列を持たない場合は等価
		if (fpMatrix == null) {
			if (other.fpMatrix != null)
				equ = false;
		} else {
			if (other.fpMatrix != null) {
				for (int i = 0; i < fpMatrix.length; i++) {
					for (int j = 0; j < fpMatrix[i].length; j++) {
						if (fpMatrix[i][j] != other.fpMatrix[i][j])
							return false;
					}
				}
			} else {
				equ = false;
			}
		}
		return equ;
	}

	/**
	 * Divides m00 by the cosine of the first column's angle, m00 over that column's length.
	 * Example: rotate 60 then scale 2 gives m00 = 1, m10 ≈ 1.732, length 2, cosine 0.5, result 2;
	 * with no rotation the cosine is exactly one and m00 is returned as is.
	 */
	public int getXScale() {
		int ret;
		if (fpMatrix == null) {
			ret = FixedMath.intToFP(1);
		} else {
			// 第1列ベクトルの長さ
			int tmp =
				FixedMath.Sqrt(FixedMath.Mul(fpMatrix[0][0], fpMatrix[0][0])
						+ FixedMath.Mul(fpMatrix[1][0], fpMatrix[1][0]));
			// cos,-sin,sinxcosとなっているため
			int degree = FixedMath.Div(fpMatrix[0][0], tmp);
			if (degree == FixedMath.intToFP(1)) {
				ret = fpMatrix[0][0];
			} else {
				ret = FixedMath.Div(fpMatrix[0][0], degree);
			}
		}
		return ret;
	}

	/**
	 * Uses the same cosine as getXScale but divides m11, so it yields sy when m11 is sy times that
	 * cosine, as for rotate(a) followed by scale(sx, sy).
	 */
	public int getYScale() {
		int ret;
		if (fpMatrix == null) {
			ret = FixedMath.intToFP(1);
		} else {
			// 第1列ベクトルの長さ
			int tmp =
				FixedMath.Sqrt(FixedMath.Mul(fpMatrix[0][0], fpMatrix[0][0])
						+ FixedMath.Mul(fpMatrix[1][0], fpMatrix[1][0]));
			// cos,-sin,sinxcosとなっているため
			int degree = FixedMath.Div(fpMatrix[0][0], tmp);
			if (degree == FixedMath.intToFP(1)) {
				ret = fpMatrix[1][1];
			} else {
				ret = FixedMath.Div(fpMatrix[1][1], degree);
			}
		}
		return ret;
	}

	/**
	 * 初期化し，指定されたアフィンで初期化する.
	 * 
	 * @param matrix
	 *            初期化に利用するアフィン変換
	 */
	public void init(AffineMatrix matrix) {
		// If the source is null or unset, the current matrix is kept, not cleared; unuse clears
		// it.
		if (matrix != null) {
			copy(matrix.fpMatrix);
		}
	}

	/**
	 * 初期化し，指定されたアフィンで初期化する.
	 * 
	 * @param src
	 *            初期化したいアフィン変換
	 * @param value
	 *            　変換のための文字列
	 */
	public void init(AffineMatrix src, String value) {
		// src is copied first so the parsed steps multiply onto it; if src is null or unset they
		// build on whatever this already holds.
		if (src != null)
			copy(src.fpMatrix);
		if (value != null) {
			// 必要であれば，行列値をfpMatrixに累乗していく
			for (int lengthPos = 0; lengthPos < value.length(); lengthPos++) {
				char position = value.charAt(lengthPos);
				if (position == ',' || position == ' ') {
				} else {
					// Letters are tested case-insensitively from the next character on, while the
					// name keeps its written case: for skewX(30) the scan stops at '(' and method
					// is skewX, matching SKEWX. The first character is taken without a letter
					// check.
					int commandPos = lengthPos + 1;
					char command;
					do {
						command = Character.toLowerCase(value
								.charAt(commandPos));
						commandPos++;
					} while (command >= 'a' && command <= 'z');
					String method = value.substring(lengthPos, commandPos - 1);

					// 数値の開始位置まで読み飛ばす
					lengthPos = commandPos;
					// Skips '(' and any spaces up to the first number character.
					while (!this.isDigit(value.charAt(lengthPos))) {
						lengthPos++;
					}

					// コマンドの中身を確認
					StringBuffer buf = new StringBuffer();
					Stack vars = new Stack();
					boolean isExpress = false;
					while (true) {
						// Upper-casing makes 'e' and 'E' both mark exponent form.
						char c = Character.toUpperCase(value
								.charAt(lengthPos));
						// 数値のみを取得
						if (this.isDigit(c) || c == 'E') {
							buf.append(c);
							if (c == 'E')
								isExpress = true;
						} else {
							// 数値情報終了か
							if (buf.length() != 0) {
								if (isExpress) {
									// Exponent-form tokens go through toFP and back through
									// fpToString, so the stack holds that form, not the raw text.
									vars.push(FixedPoint.fpToString(FixedPoint
											.toFP(buf.toString())));
									isExpress = false;
								} else
									vars.push(buf.toString());
								buf.setLength(0);
								if (c == ')') {
									parse(method, vars);
									break;
								}
							}
						}
						lengthPos++;
					}
				}
			}
		}
	}

	/**
	 * 回転を行う変換かどうか
	 * 
	 * @return
	 */
	public boolean isRotate() {
		// ret starts true and the branches below only set it false or leave it, so scale(1, -1),
		// with cosine one, sine zero and m00·m11 = -1, still reports true.
		boolean ret = true;
		if (fpMatrix == null) {
			ret = false;
		} else {
			// A diagonal matrix whose diagonal entries share a sign is plain scaling.
			if (fpMatrix[1][0] == 0 && fpMatrix[0][1] == 0
					&& FixedMath.Mul(fpMatrix[0][0], fpMatrix[1][1]) >= 0) {
				ret = false;
			} else {
				// 第1列ベクトルの長さ
				int tmp =
					FixedMath.Sqrt(FixedMath.Mul(fpMatrix[0][0], fpMatrix[0][0])
							+ FixedMath.Mul(fpMatrix[1][0], fpMatrix[1][0]));
				boolean flag = true;
				// cos,-sin,sinxcosとなっているため
				int degree = FixedMath.Div(fpMatrix[0][0], tmp);
				int degree2 = FixedMath.Div(fpMatrix[1][0], tmp);
				// For skewX(30), m10 = 0 and m00 = 1 give sine zero and cosine one; m00·m11 = 1,
				// so the result is false.
				if (degree2 == 0 && degree == FixedMath.intToFP(1)) {
					flag = false;
				}
				if (flag || FixedMath.Mul(fpMatrix[0][0], fpMatrix[1][1]) >= 0) {
					ret = flag;
				}
			}
		}
		return ret;
	}

	/**
	 * 指定された成分の行列を乗算する
	 * 
	 * @param m00
	 *            成分
	 * @param m10
	 *            成分
	 * @param m01
	 *            成分
	 * @param m11
	 *            成分
	 * @param m02
	 *            成分
	 * @param m12
	 *            成分
	 */
	public void matrix(int m00, int m10, int m01, int m11, int m02, int m12) {
		// Arguments follow the SVG matrix(a, b, c, d, e, f) order: (m00, m10) is the first column,
		// (m01, m11) the second and (m02, m12) the translation.
		workMatrix[0][0] = m00;
		workMatrix[0][1] = m01;
		workMatrix[0][2] = m02;
		workMatrix[1][0] = m10;
		workMatrix[1][1] = m11;
		workMatrix[1][2] = m12;
		product(workMatrix);
	}

	/**
	 * 変換を乗算（前置）する.
	 * 
	 * @param matrix
	 *            乗算するアフィン変換
	 */
	public void matrix(AffineMatrix matrix) {
		// 中身がある場合のみ
		if (matrix.fpMatrix != null) {
			// An unset argument counts as identity and is skipped; the argument itself must not be
			// null.
			product(matrix.fpMatrix);
		}
	}

	/**
	 * 平行移動成分に倍率を掛ける
	 * 
	 * @param u
	 *            X方向の倍率
	 * @param v
	 *            Y方向の倍率
	 */
	public void mulScale(int u, int v) {
		// Scales only the translation column and needs a set matrix. TextElement pairs it with
		// scale(u, v) so the offset is stretched by the same factors as the linear part.
		fpMatrix[0][2] = FixedMath.Mul(fpMatrix[0][2], u);
		fpMatrix[1][2] = FixedMath.Mul(fpMatrix[1][2], v);
	}

	/**
	 * 回転を行う変換を乗算する
	 * 
	 * @param theta
	 *            回転角(度)
	 */
	public void rotate(int theta) {
		// 360度以上の角度に対応
		if (FixedMath.toInt(theta) > 360) {
			theta =
				theta
						- FixedMath.intToFP((FixedMath.toInt(theta) / 360 * 360));
		}
		theta = getRadian(theta);

		workMatrix[0][0] = FixedMath.Cos(theta);
		workMatrix[0][1] = -FixedMath.Sin(theta);
		workMatrix[0][2] = 0;
		workMatrix[1][0] = FixedMath.Sin(theta);
		workMatrix[1][1] = FixedMath.Cos(theta);
		workMatrix[1][2] = 0;
		product(workMatrix);
	}

	/**
	 * 拡大縮小を行う変換を乗算（前置）する
	 * 
	 * @param sx
	 *            x方向拡大率
	 * @param sy
	 *            y方向拡大率
	 */
	public void scale(int sx, int sy) {
		workMatrix[0][0] = sx;
		workMatrix[0][1] = 0;
		workMatrix[0][2] = 0;
		workMatrix[1][0] = 0;
		workMatrix[1][1] = sy;
		workMatrix[1][2] = 0;
		product(workMatrix);
	}

	/**
	 * 指定された内容で行列を設定する.
	 * 
	 * @param matrix
	 *            :行列
	 */
	public void setFpMatrix(int[][] matrix) {
		// Values are copied, so later changes to the caller's array do not reach this matrix; null
		// is ignored.
		copy(matrix);
	}

	/**
	 * X軸方向に歪ませる変換を行う.
	 * 
	 * @param theta
	 *            変形角(度)
	 */
	public void skewX(int theta) {
		theta = getRadian(theta);
		workMatrix[0][0] = FP_ONE;
		// m01 = tan(theta) adds y·tan to x, so skewX(45) moves (0, 10) to about (10, 10).
		workMatrix[0][1] = FixedMath.Tan(theta);
		workMatrix[0][2] = 0;
		workMatrix[1][0] = 0;
		workMatrix[1][1] = FP_ONE;
		workMatrix[1][2] = 0;
		product(workMatrix);
	}

	/**
	 * Y軸方向に歪ませる変換を行う.
	 * 
	 * @param theta
	 *            変形角(度)
	 */
	public void skewY(int theta) {
		theta = getRadian(theta);
		workMatrix[0][0] = FP_ONE;
		workMatrix[0][1] = 0;
		workMatrix[0][2] = 0;
		// m10 = tan(theta) adds x·tan to y.
		workMatrix[1][0] = FixedMath.Tan(theta);
		workMatrix[1][1] = FP_ONE;
		workMatrix[1][2] = 0;
		product(workMatrix);
	}

	/**
	 * 行列データを配列に変換する.
	 * 
	 * @return 　行列データが格納された配列 MULTIPLY_FOR_FPが掛けられている
	 */
	public int[] toArray() {
		// Row-major order m00, m01, m02, m10, m11, m12, unlike the argument order of matrix();
		// needs a set matrix.
		int[] ret = new int[6];
		ret[0] = getPosition(fpMatrix[0][0]);
		ret[1] = getPosition(fpMatrix[0][1]);
		ret[2] = getPosition(fpMatrix[0][2]);
		ret[3] = getPosition(fpMatrix[1][0]);
		ret[4] = getPosition(fpMatrix[1][1]);
		ret[5] = getPosition(fpMatrix[1][2]);
		return ret;
	}

	/**
	 * 指定された座標を自身のアフィン変換に従って変換する
	 * 
	 * @param u
	 *            transformしたいFixedPointのX座標
	 * @param v
	 *            transformしたいFixedPointのY座標
	 * @param currentXY
	 *            transformされた結果を受け取る
	 */
	public void transform(int u, int v, int[] currentXY) {
		if (fpMatrix == null) {
			currentXY[0] = u;
			currentXY[1] = v;
		} else {
			// Computes (m00·u + m01·v + m02, m10·u + m11·v + m12); the bottom row is not read, and
			// currentXY needs at least two slots.
			currentXY[0] =
				FixedMath.Mul(fpMatrix[0][0], u)
						+ FixedMath.Mul(fpMatrix[0][1], v) + fpMatrix[0][2];
			currentXY[1] =
				FixedMath.Mul(fpMatrix[1][0], u)
						+ FixedMath.Mul(fpMatrix[1][1], v) + fpMatrix[1][2];
		}
	}

	/**
	 * 平行移動を行う.
	 * 
	 * @param tx
	 *            x軸方向移動量
	 * @param ty
	 *            y軸方向移動量
	 */
	public void translate(int tx, int ty) {
		workMatrix[0][0] = FP_ONE;
		workMatrix[0][1] = 0;
		workMatrix[0][2] = tx;
		workMatrix[1][0] = 0;
		workMatrix[1][1] = FP_ONE;
		workMatrix[1][2] = ty;
		product(workMatrix);
	}

	/**
	 * 行列を未設定の状態に戻す
	 */
	public void unuse() {
		// scratch is zeroed too, since the next step after this copies into scratch again.
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				scratch[x][y] = 0;
			}
		}
		fpMatrix = null;
	}
}
