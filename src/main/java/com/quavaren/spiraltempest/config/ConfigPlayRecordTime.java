/*
 * Keeps a running play time split into milliseconds, seconds, minutes, hours and days, and moves
 * it to and from a ConfigPlayRecordTimeData object. Create copies seconds through days in from the
 * data object, and BuildData writes the same four back, so the millisecond part stays only in this
 * object. IncreaseTime adds elapsed milliseconds and carries upward one unit at a time. Initialize
 * and Terminate both zero every field.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigPlayRecordTimeData;

public class ConfigPlayRecordTime
{
	//ミリ秒
	private int m_iMilliSecond;
	//秒
	private int m_iSecond;
	//分
	private int m_iMinute;
	//時
	private int m_iHour;
	//日数
	private int m_iDay;

	//コンストラクタ
	public ConfigPlayRecordTime() {
		m_iMilliSecond = 0;
		m_iSecond = 0;
		m_iMinute = 0;
		m_iHour = 0;
		m_iDay = 0;
	}

	//初期化関数
	public boolean Initialize() {
		m_iMilliSecond = 0;
		m_iSecond = 0;
		m_iMinute = 0;
		m_iHour = 0;
		m_iDay = 0;

		return true;
	}

	//解放関数
	public boolean Terminate() {
		m_iMilliSecond = 0;
		m_iSecond = 0;
		m_iMinute = 0;
		m_iHour = 0;
		m_iDay = 0;

		return true;
	}

	//生成関数
	public boolean Create(ConfigPlayRecordTimeData i_pkData) {
		//データを引き継ぐ
		m_iSecond = i_pkData.GetSecond();
		m_iMinute = i_pkData.GetMinute();
		m_iHour = i_pkData.GetHour();
		m_iDay = i_pkData.GetDay();

		return true;
	}

	//設定データ作成関数
	public void BuildData(ConfigPlayRecordTimeData o_pkData) {
		//データの作成
		o_pkData.SetSecond(m_iSecond);
		o_pkData.SetMinute(m_iMinute);
		o_pkData.SetHour(m_iHour);
		o_pkData.SetDay(m_iDay);
	}

	//プレイ記録時間加算処理関数
	public void IncreaseTime(int i_iMilliSecond) {
		//ミリ秒を加算
		m_iMilliSecond += i_iMilliSecond;

		// At most one second is carried per call. For example, 950 ms held plus 100 added gives
		// 1050, which adds one second and leaves 50. A total of 2000 or more leaves 1000 or more
		// behind, to be carried on later calls.
		if (1000 <= m_iMilliSecond) {
			//１秒を加算
			m_iSecond++;

			// A carry only happens when the lower unit reaches exactly its limit. For example, 59
			// seconds plus one becomes 0 seconds and one more minute, and the minute check runs
			// before seconds are reset.
			if (60 == m_iSecond) {
				//１分を加算
				m_iMinute++;

				if (60 == m_iMinute) {
					//１時間を加算
					m_iHour++;

					// Hours wrap at 24 into the day count, which has no upper limit here.
					if (24 == m_iHour) {
						//１日を加算
						m_iDay++;

						//時間をゼロに戻す
						m_iHour = 0;
					}

					//分をゼロに戻す
					m_iMinute = 0;
				}

				//秒をゼロに戻す
				m_iSecond = 0;
			}

			//加算した１秒分のミリ秒を差し引く
			m_iMilliSecond -= 1000;
		}
	}

	//秒設定関数
	public void SetSecond(int i_iSecond) {
		m_iSecond = i_iSecond;
	}

	//分設定関数
	public void SetMinute(int i_iMinute) {
		m_iMinute = i_iMinute;
	}

	//時設定関数
	public void SetHour(int i_iHour) {
		m_iHour = i_iHour;
	}

	//日数設定関数
	public void SetDay(int i_iDay) {
		m_iDay = i_iDay;
	}

	//秒取得関数
	public int GetSecond() {
		return m_iSecond;
	}

	//分取得関数
	public int GetMinute() {
		return m_iMinute;
	}

	//時取得関数
	public int GetHour() {
		return m_iHour;
	}

	//日数取得関数
	public int GetDay() {
		return m_iDay;
	}
}
