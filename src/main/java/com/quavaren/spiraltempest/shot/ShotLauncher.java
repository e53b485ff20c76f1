/*
 * Turns a firing pattern into individual shots and hands each shot to a ShotManager. Bullet and
 * missile launchers come in single, n-way, spread and circle forms. Each form aims one of three
 * ways: by a given degree, by the Z of a dir vector, or at a target position. Each computes one
 * angle per shot, turns it into velocity with UtilMath.Cos and Sin, and passes it to
 * LaunchShotBullet or LaunchShotMissile, which call AddBullet or AddMissile. Every boolean
 * launcher returns false as soon as the manager refuses a shot, and true otherwise; lasers go
 * straight to AddLaser.
 */
package com.quavaren.spiraltempest.shot;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilMath;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.shot.common.Shot;
import com.quavaren.spiraltempest.unit.common.Unit;

//共通ショット機能
public class ShotLauncher
{
	/*-------------*/
	/* ショット発射 */
	/*-------------*/

	/*---------*/
	/* single */
	/*---------*/
	public static boolean LaunchShotBulletSingle(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit, Vec3 firstPosition,int firstDegree,Vec3 offsetPos,float initPower,Vec3 bulletScale,float accel,float acvel,float gravity)
	{
		//初速度
		float velX = UtilMath.Cos(firstDegree);
		// Only the X and Y of offsetPos are passed as the offset, so its Z is not used. velZ is
		// passed as 0.0f and the target position as null.
		float velY = UtilMath.Sin(firstDegree);

		//弾発射
		if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),firstDegree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
		{
			// False means AddBullet refused the bullet, and the caller gets that result unchanged.
			return false;
		}

		return true;

	}

	/*-------*/
	/* n-way */
	/*-------*/
	public static boolean LaunchShotBulletNWay(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int way,int amplitude,Vec3 firstPosition,int firstDegree,Vec3 offsetPos, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//進行方向
		int degree = firstDegree - (amplitude/2);

		// The angle is in whole degrees, as the 360/way of the circle variants shows. way must be
		// at least 2, because way 1 divides by zero and throws ArithmeticException. The step
		// truncates: amplitude 90 over way 4 gives 30, so shots go out at -45, -15, 15 and 45 around
		// firstDegree. Amplitude 100 over way 4 gives 33, so shots go out at -50, -17, 16 and 49,
		// which is one degree short of the right edge.
		int addDegree = amplitude/(way - 1);

		//初速度
		float velX;
		float velY;

		// Shots go out in order, starting at the left edge firstDegree - amplitude/2 and stepping
		// toward the right edge, one per pass.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Stops at the first refused bullet; bullets added in earlier passes are not
				// undone here, so a false result can leave a partial fan.
				return false;
			}

			//加算
			degree += addDegree;
		}

		// Reached when every pass succeeded; a way of 0 or less skips the loop and returns true
		// with nothing fired.
		return true;
	}

	/*--------*/
	/* spread */
	/*--------*/
	public static boolean LaunchShotBulletSpread(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int amplitude,UtilRandom random,Vec3 firstPosition,int firstDegree,Vec3 offsetPos, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//ランダム
		int degree = (int)(amplitude * (0.01f * (random.Random() % 101)));

		//進行方向
		degree += firstDegree - (amplitude/2);

		//初速度
		float velX = UtilMath.Cos(degree);
		// With a non-negative draw, Random() % 101 gives 0..100, so the angle lands between
		// firstDegree - amplitude/2 and firstDegree + amplitude/2; amplitude 60 gives -30..+30.
		// The speed factor below draws 0..50 plus 50, so initPower is scaled by 0.50..1.00.
		float velY = UtilMath.Sin(degree);

		//動作速度
		float speed = 0.01f * ((random.Random() % 51) + 50);

		//弾発射
		if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower * speed,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
		{
			// False here means the single spread bullet was not added.
			return false;
		}

		return true;
	}

	/*------*/
	/* Circle */
	/*------*/
	public static boolean LaunchShotBulletCircle(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int way,Vec3 firstPosition,int firstDegree,Vec3 offsetPos, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//進行方向
		int degree = firstDegree;
		// The step truncates. Way 8 gives 45 and an even ring, but way 7 gives 51, so seven shots
		// cover 0..306 and leave a 54-degree gap back to the first. Way 0 throws
		// ArithmeticException, and a way above 360 gives a step of 0, which stacks every shot on
		// firstDegree.
		int addDegree = 360/way;

		//初速度
		float velX;
		float velY;

		// Unlike n-way, the ring has no amplitude and its first shot points exactly at
		// firstDegree.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Same early stop as the n-way loop: bullets fired before the refusal are not
				// undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		// Also returned for a negative way, which skips the loop; way 0 never gets here because of
		// the division.
		return true;
	}

	/************/
	/* 方向決め */
	/************/

	/*---------*/
	/* single */
	/*---------*/
	public static boolean LaunchShotBulletDirectionSingle(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,Vec3 firstPosition,Vec3 dir,float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//進行方向
		int degree = (int)dir.GetZ();

		//初速度
		float velX = UtilMath.Cos(degree);
		// dir carries two things. Its Z is the heading in degrees, cast to int by truncating
		// toward zero (12.9 becomes 12, -12.9 becomes -12), and its X and Y are passed as the
		// bullet offset.
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,dir.GetX(),dir.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
		{
			// False means AddBullet refused the bullet.
			return false;
		}

		return true;

	}

	/*-------*/
	/* n-way */
	/*-------*/
	public static boolean LaunchShotBulletDirectionNWay(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int way,int amplitude,Vec3 firstPosition,Vec3 dir, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//進行方向
		int degree = (int)dir.GetZ() - (amplitude/2);

		// Same truncating step as the offset-based n-way, so way must be at least 2; the fan
		// centres on the truncated dir Z.
		int addDegree = amplitude/(way - 1);

		//初速度
		float velX;
		float velY;

		// dir X and Y are reused as the offset of every bullet in the fan.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,dir.GetX(),dir.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Early stop; bullets from earlier passes are not undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*--------*/
	/* spread */
	/*--------*/
	public static boolean LaunchShotBulletDirectionSpread(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int amplitude,UtilRandom random,Vec3 firstPosition,Vec3 dir, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//ランダム
		int degree = (int)(amplitude * (0.01f * (random.Random() % 101)));

		//進行方向
		degree += (int)dir.GetZ() - (amplitude/2);

		//初速度
		float velX = UtilMath.Cos(degree);
		// Two draws happen per call, in a fixed order. The first picks the angle within dir Z plus
		// or minus amplitude/2, and the second picks the 0.50..1.00 speed factor. Swapping them
		// changes which angle and speed a given random sequence produces.
		float velY = UtilMath.Sin(degree);

		//動作速度
		float speed = 0.01f * ((random.Random() % 51) + 50);

		//弾発射
		if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,dir.GetX(),dir.GetY(),degree,velX,velY,0.0f,initPower * speed,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
		{
			// False means the single bullet was refused.
			return false;
		}

		return true;
	}

	/*------*/
	/* Circle */
	/*------*/
	public static boolean LaunchShotBulletDirectionCircle(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int way,Vec3 firstPosition,Vec3 dir, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity)
	{
		//進行方向
		int degree = (int)dir.GetZ();
		// Same step as the offset-based ring: 360/way truncates, and way 0 throws
		// ArithmeticException.
		int addDegree = 360/way;

		//初速度
		float velX;
		float velY;

		// The ring starts at the truncated dir Z, and dir X and Y stay the offset for every
		// bullet.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,dir.GetX(),dir.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Early stop on the first refused bullet.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*-------*/
	/* 追尾 */
	/*-------*/

	/*---------*/
	/* single */
	/*---------*/
	public static boolean LaunchShotBulletChaseSingle(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,Vec3 firstPosition,Vec3 offsetPos,float initPower, Vec3 bulletScale, float accel, float acvel, float gravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,firstPosition);
		// work is scratch and is overwritten with the unit vector from firstPosition toward
		// targetPos. The aim is taken from firstPosition itself, not from firstPosition plus
		// offsetPos.
		work.Normalize(work);

		// After conversion atan2 gives -180..180 degrees, measured from +X toward +Y. For a
		// nonzero difference normalizing does not change it, because only the Y to X ratio
		// matters. The int cast truncates toward zero: a difference of (1, 1) gives 45, and so
		// would 45.9.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX()));

		//初速度
		float velX = UtilMath.Cos(degree);
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
		{
			// False means AddBullet refused the aimed bullet.
			return false;
		}

		return true;
	}

	/*------*/
	/* n-way */
	/*------*/
	public static boolean LaunchShotBulletChaseNWay(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int way,int amplitude,Vec3 firstPosition,Vec3 offsetPos,float initPower, Vec3 bulletScale, float accel, float acvel, float gravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,firstPosition);
		work.Normalize(work);

		// The fan centres on the aimed angle; an aim of 90 with amplitude 40 starts at 70 and ends
		// near 110.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX())) - (amplitude/2);

		// As in the other n-way forms, the step truncates and a way of 1 throws
		// ArithmeticException.
		int addDegree = amplitude/(way - 1);

		//初速度
		float velX;
		float velY;

		// Every bullet in the fan shares firstPosition and the offset and differs only in angle.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Early stop; earlier bullets in the fan are not undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*------*/
	/* n-way random */
	/*------*/
	public static boolean LaunchShotBulletChaseNWay(Unit owner,ShotManager shotManager,UtilRandom random,int shotType,int bulletType,int life,int power,int hit,int way,int amplitude,Vec3 firstPosition,Vec3 offsetPos,float initPowerMin,float initPowerMax, Vec3 bulletScale, float accel, float acvel, float gravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,firstPosition);
		work.Normalize(work);

		// Same aim and fan layout as the fixed-power overload; only the speed varies. In this
		// overload random comes right after shotManager.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX())) - (amplitude/2);

		int addDegree = amplitude/(way - 1);

		//初速度
		float initPower;
		// initPower is redrawn on every pass, so each bullet in the fan can get its own speed.
		float velX;
		float velY;

		for(int i = 0;i < way;i++)
		{
			// For a non-negative draw, Random()%100 gives 0..99, so the blend factor runs
			// 0.00..0.99 and never reaches exactly 1.00. A draw of 50 gives factor 0.5.
			initPower = UtilFloat.InterpolationLinear(initPowerMin,initPowerMax, random.Random()%100 * 0.01f);
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Early stop on the first refused bullet.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*--------*/
	/* spread */
	/*--------*/
	public static boolean LaunchShotBulletChaseSpread(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int amplitude,UtilRandom random,Vec3 firstPosition,Vec3 offsetPos, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,firstPosition);
		work.Normalize(work);

		//ランダム
		int degree = (int)(amplitude * (0.5f * ((random.Random() % 101) - 50) * 0.01f));

		//進行方向
		degree += (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX()));

		//初速度
		float velX = UtilMath.Cos(degree);
		// The random part is (r%101 - 50) * 0.5 * 0.01 * amplitude, so it spans only
		// -amplitude/4..+amplitude/4 around the aim. Amplitude 60 gives -15..15, against -30..30
		// for the non-chase spreads, and the cast truncates 14.7 to 14. No speed draw happens, so
		// initPower is used as given.
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
		{
			// False means the spread bullet was refused.
			return false;
		}

		return true;
	}

	/*------*/
	/* Circle */
	/*------*/
	public static boolean LaunchShotBulletChaseCircle(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,int way,Vec3 firstPosition,Vec3 offsetPos, float initPower, Vec3 bulletScale, float accel, float acvel, float gravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,firstPosition);
		work.Normalize(work);

		// The ring starts at the aimed angle, so the first bullet points at targetPos and the
		// others are spaced evenly from it.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX()));

		// 360/way truncates as in the other rings, and way 0 throws ArithmeticException.
		int addDegree = 360/way;

		//初速度
		float velX;
		float velY;

		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotBullet(owner,shotManager,shotType,bulletType,life,power,hit,firstPosition,offsetPos.GetX(),offsetPos.GetY(),degree,velX,velY,0.0f,initPower,accel,acvel,gravity,bulletScale.GetX(),bulletScale.GetY(),bulletScale.GetZ(),null) == false)
			{
				// Early stop; bullets already in the ring are not undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	//弾発射処理本体
	public static boolean LaunchShotBullet(Unit owner,ShotManager shotManager,int shotType,int bulletType,int life,int power,int hit,Vec3 firstPos,float offsetX,float offsetY,float degree,float velX,float velY,float velZ,float init,float accel,float acvel,float gravity,float scaleW,float scaleH,float scaleD,Vec3 targetPosition)
	{
		//弾発射
		if(shotManager.AddBullet(owner,shotType,bulletType,life,power,hit,firstPos.GetX(),firstPos.GetY(),firstPos.GetZ(),offsetX,offsetY,degree,accel,accel,accel,acvel,acvel,acvel,gravity,gravity,gravity,velX,velY,velZ,init,scaleW,scaleH,scaleD,targetPosition) == false)
		{
			// AddBullet takes accel, acvel and gravity per axis, and here one value each is
			// repeated for all three axes. firstPos is split into X, Y and Z. Every launcher in
			// this class passes null as targetPosition.
			return false;
		}

		return true;

	}

	/*----------*/
	/* MISSILE発射 */
	/*----------*/

	/*---------*/
	/* single */
	/*---------*/
	public static boolean LaunchShotMissileSingle(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingStartTime,int homingStrong,Vec3 shotPosition,int degree,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//初速度
		float velX = UtilMath.Cos(degree);
		// Unlike the direction and chase missile launchers, this one takes no homingOffset; degree
		// is used as given.
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
		{
			// False means AddMissile refused the missile.
			return false;
		}

		return true;

	}

	/*-------*/
	/* n-way */
	/*-------*/
	public static boolean LaunchShotMissileNWay(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingStartTime,int homingStrong,int way,int amplitude,Vec3 shotPosition,int degree,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//進行方向
		int nowDegree = degree - (amplitude/2);

		// Same truncating step as the bullet n-way, and way 1 throws. The fan centres on degree,
		// and no homingOffset applies here.
		int addDegree = amplitude/(way - 1);

		//初速度
		float velX;
		float velY;

		// Each missile spawns shotDistance along its own heading, so a fan starts on an arc around
		// shotPosition rather than at one point.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(nowDegree);
			velY = UtilMath.Sin(nowDegree);

			//弾発射
			if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
			{
				// Early stop; missiles added in earlier passes are not undone here.
				return false;
			}

			//加算
			nowDegree += addDegree;
		}

		return true;
	}

	/*--------*/
	/* spread */
	/*--------*/
	public static boolean LaunchShotMissileSpread(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingStartTime,int homingStrong,int amplitude,UtilRandom random,Vec3 shotPosition,int degree,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//ランダム
		int nowDegree = (int)(amplitude * (0.01f * (random.Random() % 101)));

		//進行方向
		nowDegree += degree - (amplitude/2);

		//初速度
		float velX = UtilMath.Cos(nowDegree);
		// The angle spans degree - amplitude/2 .. degree + amplitude/2 for a non-negative draw,
		// and shotSpeed below is scaled by 0.50..1.00.
		float velY = UtilMath.Sin(nowDegree);

		//動作速度
		float speed = 0.01f * ((random.Random() % 51) + 50);

		//弾発射
		if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed * speed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
		{
			return false;
		}

		// The spawn point comes from velX, velY and shotDistance, not from the scaled speed, so a
		// slow draw still starts the full shotDistance away.
		return true;
	}

	/*------*/
	/* Circle */
	/*------*/
	public static boolean LaunchShotMissileCircle(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingStartTime,int homingStrong,int way,Vec3 shotPosition,int degree,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//進行方向
		int nowDegree = degree;
		// 360/way truncates, and way 0 throws ArithmeticException.
		int addDegree = 360/way;

		//初速度
		float velX;
		float velY;

		// The ring spawns around shotPosition at shotDistance, one missile every addDegree
		// starting at degree.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(nowDegree);
			velY = UtilMath.Sin(nowDegree);

			//弾発射
			if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
			{
				// Early stop on the first refused missile.
				return false;
			}

			//加算
			nowDegree += addDegree;
		}

		return true;
	}

	/*---------*/
	/* single */
	/*---------*/
	public static boolean LaunchShotMissileDirectionSingle(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,Vec3 shotPosition,Vec3 dir,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//進行方向
		int degree = (int)dir.GetZ() + homingOffset;

		//初速度
		float velX = UtilMath.Cos(degree);
		// homingOffset is added to the truncated dir Z, so dir Z 90.6 with homingOffset 10 gives
		// 100. dir is also passed on as shotOffset, so its X, Y and Z become the missile offset;
		// that Z is the same value used as the heading.
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,dir,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
		{
			// False means AddMissile refused the missile.
			return false;
		}

		return true;

	}

	/*-------*/
	/* n-way */
	/*-------*/
	public static boolean LaunchShotMissileDirectionNWay(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,int way,int amplitude,Vec3 shotPosition,Vec3 dir,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//進行方向
		int degree = (int)dir.GetZ() - (amplitude/2) + homingOffset;

		// The fan starts at dir Z - amplitude/2 + homingOffset, so homingOffset shifts the whole
		// fan; way 1 throws ArithmeticException.
		int addDegree = amplitude/(way - 1);

		//初速度
		float velX;
		float velY;

		// Every missile in the fan gets dir as its offset and differs only in heading.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,dir,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
			{
				// Early stop; earlier missiles are not undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*--------*/
	/* spread */
	/*--------*/
	public static boolean LaunchShotMissileDirectionSpread(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,int amplitude,UtilRandom random,Vec3 shotPosition,Vec3 dir,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//ランダム
		int degree = (int)(amplitude * (0.01f * (random.Random() % 101)));

		//進行方向
		degree += (int)dir.GetZ() - (amplitude/2) + homingOffset;

		//初速度
		float velX = UtilMath.Cos(degree);
		// For a non-negative draw the angle spans dir Z + homingOffset plus or minus amplitude/2.
		// The following speed factor scales shotSpeed only.
		float velY = UtilMath.Sin(degree);

		//動作速度
		float speed = 0.01f * ((random.Random() % 51) + 50);

		//弾発射
		if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,dir,shotDistance,velX,velY,0.0f,shotSpeed * speed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
		{
			// False means the spread missile was refused.
			return false;
		}

		return true;
	}

	/*------*/
	/* Circle */
	/*------*/
	public static boolean LaunchShotMissileDirectionCircle(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,int way,Vec3 shotPosition,Vec3 dir,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity)
	{
		//進行方向
		int degree = (int)dir.GetZ() + homingOffset;
		// 360/way truncates, and way 0 throws ArithmeticException.
		int addDegree = 360/way;

		//初速度
		float velX;
		float velY;

		// The ring starts at dir Z + homingOffset, with dir as the offset of each missile.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,dir,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
			{
				// Early stop on the first refused missile.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*-------*/
	/* 追尾 */
	/*-------*/

	/*---------*/
	/* single */
	/*---------*/
	public static boolean LaunchShotMissileChaseSingle(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,Vec3 shotPosition,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,shotPosition);
		// work is overwritten with the unit direction from shotPosition to targetPos. The aim
		// ignores shotOffset and shotDistance.
		work.Normalize(work);

		// homingOffset turns the heading away from the target: an aim of 45 with homingOffset -20
		// gives 25. The atan2 result is truncated before the offset is added.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX())) + homingOffset;

		//初速度
		float velX = UtilMath.Cos(degree);
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
		{
			// False means AddMissile refused the aimed missile.
			return false;
		}

		return true;

	}

	/*------*/
	/* n-way */
	/*------*/
	public static boolean LaunchShotMissileChaseNWay(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,int way,int amplitude,Vec3 shotPosition,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,shotPosition);
		work.Normalize(work);

		// The fan centre is the aim plus homingOffset, and the left edge subtracts amplitude/2
		// from that centre.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX())) + homingOffset - (amplitude/2);

		// The step truncates, and a way of 1 throws ArithmeticException.
		int addDegree = amplitude/(way - 1);

		//初速度
		float velX;
		float velY;

		// One missile per pass, each spawning shotDistance out along its own heading.
		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
			{
				// Early stop; earlier missiles in the fan are not undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	/*--------*/
	/* spread */
	/*--------*/
	public static boolean LaunchShotMissileChaseSpread(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,int amplitude,UtilRandom random,Vec3 shotPosition,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,shotPosition);
		work.Normalize(work);

		//ランダム
		int degree = (int)(amplitude * (0.5f * ((random.Random() % 101) - 50) * 0.01f));

		//進行方向
		degree += (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX())) + homingOffset;

		//初速度
		float velX = UtilMath.Cos(degree);
		// As in the chase bullet spread, the random part spans only -amplitude/4..+amplitude/4,
		// and no speed draw happens. homingOffset shifts the centre, so an aim of 0 with
		// homingOffset 10 and amplitude 40 gives 0..20.
		float velY = UtilMath.Sin(degree);

		//弾発射
		if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
		{
			// False means the spread missile was refused.
			return false;
		}

		return true;
	}

	/*------*/
	/* Circle */
	/*------*/
	public static boolean LaunchShotMissileChaseCircle(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingOffset,int homingStartTime,int homingStrong,int way,Vec3 shotPosition,Vec3 shotOffset,float shotDistance,float shotSpeed,Vec3 shotScale,float shotAccel,float shotAcvel,float shotGravity,Vec3 targetPos,Vec3 work)
	{
		//進行方向
		work.Subtract(targetPos,shotPosition);
		work.Normalize(work);

		// The ring starts at the aim plus homingOffset; with homingOffset 0 the first missile
		// points at targetPos.
		int degree = (int)UtilFloat.RadianToDegree((float)Math.atan2(work.GetY(),work.GetX())) + homingOffset;

		// 360/way truncates, and way 0 throws ArithmeticException.
		int addDegree = 360/way;

		//初速度
		float velX;
		float velY;

		for(int i = 0;i < way;i++)
		{
			velX = UtilMath.Cos(degree);
			velY = UtilMath.Sin(degree);

			//弾発射
			if(LaunchShotMissile(owner,target,manager,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition,shotOffset,shotDistance,velX,velY,0.0f,shotSpeed,shotAccel,shotAcvel,shotGravity,shotScale,null) == false)
			{
				// Early stop; missiles already in the ring are not undone here.
				return false;
			}

			//加算
			degree += addDegree;
		}

		return true;
	}

	//弾発射処理本体
	public static boolean LaunchShotMissile(Unit owner,Unit target,ShotManager manager,int shotType,int shotID,int life,int power,int hit,int homingStartTime,int homingStrong,Vec3 shotPosition,Vec3 shotOffset,float shotDistance,float velX,float velY,float velZ,float shotSpeed,float shotAccel,float shotAcvel,float shotGravity,Vec3 shotScale,Vec3 targetPos)
	{
		// A null shotOffset leaves all three offsets at zero.
		float offsetX = 0.0f;
		float offsetY = 0.0f;
		float offsetZ = 0.0f;
		if(null != shotOffset)
		{
			offsetX = shotOffset.GetX();
			offsetY = shotOffset.GetY();
			offsetZ = shotOffset.GetZ();
		}

		// A null shotScale leaves width, height and depth at 0.0f, not at a unit scale.
		float scaleW = 0.0f;
		float scaleH = 0.0f;
		float scaleD = 0.0f;
		if(null != shotScale)
		{
			scaleW = shotScale.GetX();
			scaleH = shotScale.GetY();
			scaleD = shotScale.GetZ();
		}

		//弾発射
		if(manager.AddMissile(owner,target,shotType,shotID,life,power,hit,homingStartTime,homingStrong,shotPosition.GetX() + shotDistance * velX,shotPosition.GetY() + shotDistance * velY,shotPosition.GetZ() + shotDistance * velZ,offsetX,offsetY,offsetZ,shotAccel,shotAccel,shotAccel,shotAcvel,shotAcvel,shotAcvel,shotGravity,shotGravity,shotGravity,velX,velY,velZ,shotSpeed,scaleW,scaleH,scaleD,targetPos) == false)
		{
			// Reached when AddMissile refuses the missile. Its spawn point was shotPosition plus
			// shotDistance times the velocity, so shotDistance 10 with velocity (1, 0, 0) starts
			// it at x + 10. Accel, acvel and gravity are again repeated for all three axes.
			return false;
		}

		return true;

	}

	/*----------*/
	/* LASER発射 */
	/*----------*/
	public static Shot LaunchShotLaser(Unit owner,ShotManager manager,int shotType,int laserType,int life,int power,int hit,int interval,int intervalMax,int offsetNum,Vec3 laserPosition,Vec3 laserVelocity,Vec3 laserScale,Vec3 targetPos)
	{
		// Pure pass-through. owner and targetPos move to the end of AddLaser's arguments, and
		// whatever Shot AddLaser returns, null included, comes back unchanged.
		return manager.AddLaser(shotType,laserType,life,power,hit,interval,intervalMax,offsetNum,laserPosition,laserVelocity,laserScale,owner,targetPos);
	}
}
