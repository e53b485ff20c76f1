/*
 * Defines a PropsNodeHuman variant in which every lifecycle, control, packet, draw and collision
 * hook returns at once without touching any state. Each boolean hook reports success with true,
 * and every collision query reports eTEST_NONE, so code that tests against this node never sees a
 * hit. New is the only method that builds anything: it hands back a fresh instance, so code
 * holding a PropsNode can create another of this concrete type.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;

public class PropsNodeHumanEye extends PropsNodeHuman
{

	public PropsNodeHumanEye()
	{

	}


	@Override
	public boolean Reset()
	{
		return true;
	}
	@Override
	public boolean Reload()
	{
		return true;
	}


	@Override
	protected boolean InitializeObject()
	{
		return true;
	}
	@Override
	protected boolean TerminateObject()
	{
		return true;
	}


	@Override
	public boolean CreateObject( GameObjectData kObjectData, PropsNode cNodeData )
	{
		return true;
	}

	@Override
	protected boolean CreateCollision( GameObjectData kObjectData )
	{
		return true;
	}


	@Override
	protected boolean UpdateObject()
	{
		return true;
	}

	@Override
	public boolean UpdateControl( GameDefine.eControl eL2D, float fL2DX, float fL2DY, float fL2DZ, GameDefine.eControl eL3D, float fL3DX, float fL3DY, float fL3DZ, int iOnKey, int iDownKey, int iUpKey, int iPressKey, String strText, GameObject cOwner )
	{
		return true;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketType )
	{
		return true;
	}


	@Override
	protected boolean UpdateCollision()
	{
		return true;
	}


	@Override
	public boolean Draw()
	{
		return true;
	}

	@Override
	protected boolean DrawObject()
	{
		return true;
	}

	@Override
	public boolean DrawCollision( Shader cColliderShader, Mesh cColliderMesh, Mat44 mtxWorld, Mat44 mtxView, Mat44 mtxProjection, Mat44 mtxIT, Camera cCurCamera )
	{
		return true;
	}

	@Override
	public Collision.eTest Test( Vec3 v3Position )
	{
		return Collision.eTest.eTEST_NONE;
	}
	@Override
	public Collision.eTest TestSlide( Vec3 v3CurPosition, Vec3 v3NextPos, Vec3 v3OwnerOffset )
	{
		return Collision.eTest.eTEST_NONE;
	}
	@Override
	public Collision.eTest Test( Vec3 v3Position, float fPartSize )
	{
		return Collision.eTest.eTEST_NONE;
	}
	@Override
	public Collision.eTest Test( Vec3 v3Start, Vec3 v3End )
	{
		return Collision.eTest.eTEST_NONE;
	}
	@Override
	public Collision.eTest Test( Collision kCollision )
	{
		return Collision.eTest.eTEST_NONE;
	}
	@Override
	public PropsNode New()
	{
		return new PropsNodeHumanEye();
	}
}
