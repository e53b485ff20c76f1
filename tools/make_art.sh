#!/bin/sh
# Makes the placeholder images, bitmap font sheets and silent sounds in src/main/res/raw with
# ImageMagick and sox: one solid shape or word per image, glyph grids filled from DejaVu fonts.
# Run from the repository root: sh tools/make_art.sh
set -e
R=src/main/res/raw
B=DejaVu-Sans-Bold

# word NAME W H BACKGROUND TEXTCOLOUR WORD: a solid plate with a word fitted into it
word() {
	convert -size "$2x$3" xc:"$4" \( -size "$(($2 * 7 / 8))x$(($3 * 3 / 4))" -background none -fill "$5" \
		-font $B -gravity center label:"$6" \) -gravity center -composite -strip png8:$R/$1.png
}
# shape NAME SIZE COLOUR DRAW: one filled shape on transparency
shape() { convert -size "$2x$2" xc:none -fill "$3" -draw "$4" -strip png8:$R/$1.png; }

# The images the UI tokens name (png_txt_<key>), by style: size and colours.
while read -r style key text; do
	case $style in
	BTN)   word png_txt_$key 512 64 '#204080' white "$text" ;;   # menu button
	BACK)  word png_txt_$key 512 64 '#505860' white "$text" ;;   # back button
	TGL)   word png_txt_$key 512 64 '#206060' white "$text" ;;   # toggle button
	CAP)   word png_txt_$key 512 64 '#202020' '#ffc040' "$text" ;; # menu caption
	SCAP)  word png_txt_$key 256 32 '#202020' '#ffc040' "$text" ;; # small caption
	STGL)  word png_txt_$key 256 32 '#204080' white "$text" ;;   # small toggle
	ON)    word png_txt_$key 256 32 '#207030' white "$text" ;;
	OFF)   word png_txt_$key 256 32 '#802020' white "$text" ;;
	KEY)   word png_txt_$key 128 16 '#000000' '#ffff60' "$text" ;; # game pad key label
	YES)   word png_txt_$key 256 128 '#207030' white "$text" ;;  # dialog buttons
	NO)    word png_txt_$key 256 128 '#802020' white "$text" ;;
	DBTN)  word png_txt_$key 256 128 '#204080' white "$text" ;;
	WARN)  word png_txt_$key 512 64 '#c01010' '#ffff00' "$text" ;;
	LOGO)  word png_txt_$key 512 128 '#102040' white "$text" ;;
	START) word png_txt_$key 512 64 '#103060' white "$text" ;;
	esac
done <<EOF
BTN title_menu_btn_play PLAY
BTN title_menu_btn_customize CUSTOMIZE
BTN title_menu_btn_option OPTION
BTN title_menu_btn_record RECORDS
BTN title_menu_btn_shop SHOP
BACK title_menu_btn_back BACK
CAP game_menu_cap GAME MODE
BTN game_menu_btn_story STORY
BTN game_menu_btn_arcade ARCADE
BTN game_menu_btn_tutorial TUTORIAL
CAP difficulty_menu_cap DIFFICULTY
BTN difficulty_menu_btn_easy EASY
BTN difficulty_menu_btn_normal NORMAL
BTN difficulty_menu_btn_hard HARD
CAP record_menu_cap RECORDS
BTN record_menu_btn_scoreboard SCOREBOARD
BTN record_menu_btn_achievement ACHIEVEMENTS
BTN record_menu_btn_signin SIGN IN
CAP scoreboard_menu_cap SCOREBOARD
CAP option_menu_cap OPTION
TGL option_menu_btn_game GAME
TGL option_menu_btn_video VIDEO
TGL option_menu_btn_audio AUDIO
SCAP option_audio_menu_cap_volume_master MASTER VOLUME
SCAP option_audio_menu_cap_volume_music MUSIC VOLUME
SCAP option_audio_menu_cap_volume_se EFFECT VOLUME
SCAP option_video_menu_cap_display_virtual_pad VIRTUAL PAD
ON dialog_btn_enable ON
OFF dialog_btn_disable OFF
SCAP option_game_menu_cap_ranking RANKING
SCAP option_game_menu_cap_game_pad GAME PAD
SCAP option_game_menu_cap_player_call_sign CALL SIGN
SCAP option_game_menu_cap_skip_dialog_event SKIP DIALOG
STGL option_game_menu_btn_game_pad_type_classic CLASSIC
STGL option_game_menu_btn_game_pad_type_gunner GUNNER
STGL option_game_menu_btn_game_pad_type_driver DRIVER
STGL option_game_menu_btn_game_pad_type_customize CUSTOM
KEY game_pad_key_weapon WEAPON
KEY game_pad_key_dash DASH
KEY game_pad_key_shield SHIELD
KEY game_pad_key_target_1 TARGET 1
KEY game_pad_key_target_2 TARGET 2
CAP customize_menu_cap CUSTOMIZE
BTN customize_menu_btn_equipment EQUIPMENT
BTN customize_menu_btn_costume COSTUME
BTN customize_menu_btn_shape SHAPE
CAP customize_costume_menu_cap COSTUME
TGL customize_costume_menu_btn_shirt SHIRT
TGL customize_costume_menu_btn_tie TIE
TGL customize_costume_menu_btn_jacket JACKET
TGL customize_costume_menu_btn_skirt SKIRT
TGL customize_costume_menu_btn_pants PANTS
TGL customize_costume_menu_btn_socks SOCKS
TGL customize_costume_menu_btn_shoes SHOES
TGL customize_costume_menu_btn_accessories ACCESSORIES
CAP customize_shape_menu_cap SHAPE
TGL customize_shape_menu_btn_hair HAIR
TGL customize_shape_menu_btn_eye EYES
TGL customize_shape_menu_btn_skin SKIN
CAP customize_equipment_menu_cap EQUIPMENT
TGL customize_equipment_menu_btn_weapon_primary PRIMARY WEAPON
TGL customize_equipment_menu_btn_weapon_secondary SECONDARY WEAPON
CAP shop_menu_cap SHOP
TGL shop_menu_btn_contents CONTENTS
NO menu_btn_quit QUIT
DBTN menu_btn_return RETURN
YES menu_btn_yes YES
NO menu_btn_no NO
YES menu_btn_ok OK
NO menu_btn_cancel CANCEL
WARN warning_cap WARNING
LOGO title_logo TITLE
START title_start_key PRESS ANY BUTTON
START title_start_touch TOUCH TO START
EOF

# Images the code names literally. White ones are tinted by the caller's diffuse colour.
convert -size 16x16 xc:white -strip png8:$R/png_ui_white.png
convert -size 256x256 xc:none -fill '#e08020' -draw 'circle 128,128 128,8' -fill white -font $B \
	-pointsize 36 -gravity center -annotate 0 QUAVAREN -strip png8:$R/png_logo_quavaren.png
word png_ui_game_pad 512 256 '#404850' '#d0d8e0' 'GAME PAD'
word png_ui_slide_min_001 64 64 '#204080' white MIN
word png_ui_slide_max_001 64 64 '#204080' white MAX
convert -size 64x64 xc:'#d8d8e0' -strip png8:$R/png_ui_base_001.png
shape png_ui_base_002 64 white 'stroke white stroke-width 6 fill none rectangle 3,3 60,60'
shape png_ui_lock_001 64 white 'stroke white stroke-width 6 fill none circle 32,32 32,5'
shape png_sky_zone_marker 64 white 'stroke white stroke-width 6 fill none circle 32,32 32,5'
shape png_ui_arrow_001 64 white 'polygon 32,4 60,60 4,60'
shape png_ui_arrow_002 64 '#ffb040' 'polygon 32,4 48,60 16,60'
shape png_ui_cross_001 64 white 'rectangle 29,0 34,63 rectangle 0,29 63,34'
convert -size 64x64 xc:'#102030' -fill '#3060a0' -draw 'rectangle 0,0 63,1 rectangle 0,0 1,63' -strip png8:$R/png_grid.png
for n in 001 003 004 005 007 008; do convert -size 32x32 xc:white -strip png8:$R/png_texture_1d_$n.png; done
# gauge: the top half shows, the bottom half hides
convert -size 32x32 xc:none -fill white -draw 'rectangle 0,0 31,15' -strip png8:$R/png_texture_1d_006.png
# title hangar scene
convert -size 64x64 xc:'#4080c0' -strip png8:$R/png_hanger_sky_001.png
convert -size 64x64 xc:'#a0c8f0' -strip png8:$R/png_hanger_sky_diffuse_001.png
shape png_hanger_cloud_001 64 white 'ellipse 32,32 28,12 0,360'
convert -size 64x64 xc:'#707070' -strip png8:$R/png_hanger_floor_001.png
convert -size 64x64 xc:'#303030' -fill '#e0e0e0' -draw 'rectangle 0,28 63,35' -strip png8:$R/png_hanger_airstrip_001.png
convert -size 64x64 xc:'#506070' -strip png8:$R/png_hanger_door_001.png
convert -size 64x64 xc:'#404040' -strip png8:$R/png_hanger_roof_001.png

# Shots: bullets as discs, spears and the missile as bars, lasers as glowing strips; each its own colour.
shape png_shot_001 16 '#ffff60' 'circle 7.5,7.5 7.5,1'
shape png_shot_002 16 '#60ffff' 'circle 7.5,7.5 7.5,1'
shape png_shot_003 16 '#ff60ff' 'circle 7.5,7.5 7.5,1'
shape png_shot_004 16 '#ff8040' 'circle 7.5,7.5 7.5,1'
shape png_shot_005 16 '#80ff60' 'circle 7.5,7.5 7.5,1'
shape png_shot_spear_001 16 '#ffffa0' 'rectangle 1,6 14,9'
shape png_shot_spear_002 16 '#a0ffff' 'rectangle 1,6 14,9'
shape png_shot_spear_003 16 '#ffa0ff' 'rectangle 1,6 14,9'
shape png_shot_missile_001 16 '#d0d0d0' 'rectangle 2,5 13,10'
shape png_shot_101 32 '#40c0ff' 'rectangle 0,8 31,23'
shape png_shot_103 32 '#ff4040' 'rectangle 0,8 31,23'

# The player's parts, the enemies, the boss and the stage: solid plates, one colour each.
solid() { convert -size "$2" xc:"$3" -strip png8:$R/$1.png; }
solid png_player_body_001 16x16 '#3060c0'; solid png_player_face_001 16x16 '#f0f0f0'
solid png_player_eyebrow_001 16x4 '#402010'; solid png_player_mouth_001 16x4 '#c03030'
solid png_player_shield_001 16x32 '#c0c030'; solid png_player_gun_001 32x16 '#404040'
solid png_player_gun_002 32x16 '#806040'; solid png_player_melee_001 32x4 '#d0d8ff'
convert -size 64x32 xc:'#30b0b0' -fill '#40d0d0' -draw 'rectangle 16,0 31,31' -fill '#60f0f0' -draw 'rectangle 32,0 47,31' \
	-fill '#40d0d0' -draw 'rectangle 48,0 63,31' -strip png8:$R/png_player_fr_001.png
convert -size 64x16 xc:none -fill white -draw 'rectangle 0,0 15,7' -fill black -draw 'rectangle 6,1 9,6' \
	-fill white -draw 'rectangle 16,2 31,7' -fill black -draw 'rectangle 22,3 25,6' -fill white -draw 'rectangle 32,4 47,7' \
	-fill black -draw 'rectangle 38,5 41,6' -fill black -draw 'rectangle 48,3 63,4' -fill black -draw 'rectangle 0,11 15,12' \
	-fill black -draw 'rectangle 22,10 25,13' -strip png8:$R/png_player_eye_001.png
convert -size 32x32 radial-gradient:white-none -strip png32:$R/png_glow_001.png
solid png_enemy_mist_a 16x16 '#c03030'; solid png_enemy_raindrop_a 16x16 '#d07010'
solid png_enemy_hailstone_a 16x16 '#7030b0'; solid png_boss_seila 16x16 '#b01060'
solid png_stage_cloud_001 16x16 '#c0c8d0'
solid png_player_shirt_001 16x16 '#f0f0f0'; solid png_player_shirt_002 16x16 '#4060c8'
solid png_player_tie_001 16x16 '#c82828'; solid png_player_tie_002 16x16 '#203070'
solid png_player_jacket_001 16x16 '#282830'; solid png_player_jacket_002 16x16 '#b0a070'
solid png_player_skirt_001 16x16 '#283878'; solid png_player_skirt_002 16x16 '#b03040'
solid png_player_pants_001 16x16 '#808088'; solid png_player_pants_002 16x16 '#283050'
solid png_player_socks_001 16x16 '#e8e8e8'; solid png_player_socks_002 16x16 '#202020'
solid png_player_shoes_001 16x16 '#704828'; solid png_player_shoes_002 16x16 '#181818'
solid png_player_protector_001 16x16 '#a0a8b8'; solid png_player_protector_002 16x16 '#e88020'
solid png_player_glove_001 16x16 '#202028'; solid png_player_hair_001 16x16 '#181820'
solid png_player_hair_002 16x16 '#e8c860'; solid png_player_hair_003 16x16 '#b83820'
solid png_player_eye_002 64x16 '#3060d0'; solid png_player_eye_003 64x16 '#30a050'
solid png_player_gun_003 32x16 '#60a040'; solid png_player_gun_004 32x16 '#a04040'
solid png_stage_sky_001 16x16 '#3060a0'; solid png_stage_sky_002 16x16 '#4080c0'
solid png_stage_sky_003_px 16x16 '#3868a8'; solid png_stage_sky_003_nx 16x16 '#305898'
solid png_stage_sky_003_py 16x16 '#5088c8'; solid png_stage_sky_003_ny 16x16 '#203850'
solid png_stage_sky_003_pz 16x16 '#3460a0'; solid png_stage_sky_003_nz 16x16 '#2c5090'

# Particles: white shapes that the templates tint.
convert -size 16x16 xc:none -fill white -draw 'circle 7.5,7.5 7.5,0.5' -strip png32:$R/png_particle_dot.png
convert -size 32x32 xc:none -fill none -stroke white -strokewidth 3 -draw 'circle 15.5,15.5 15.5,2' -strip png32:$R/png_particle_ring.png
convert -size 8x8 xc:none -fill white -draw 'polygon 1,0 7,2 6,7 0,5' -strip png32:$R/png_particle_chunk.png

# Font sheets for Font3D: the glyph table's character i fills grid cell i, row by row from the top
# left; white glyphs on transparency. sheet NAME FONT COLUMNS ROWS CELL_W CELL_H POINTSIZE
T='!#$%&()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~ '
sheet() {
	d=$(mktemp -d); i=0
	while [ $i -lt $(($3 * $4)) ]; do
		c=$(printf '%s' "$T" | cut -c$((i + 1)) | tr -d ' ')
		if [ -z "$c" ]; then img=xc:none; else img=label:$c; fi
		convert -size "$5x$6" -background none -fill white -font $2 -pointsize $7 -gravity center \
			"$img" $d/$(printf %03d $i).png
		i=$((i + 1))
	done
	montage $d/*.png +set label -background none -tile "$3x$4" -geometry +0+0 -strip png32:$R/$1.png
	rm -r $d
}
sheet png_font_eng_impact_001 DejaVu-Sans-Condensed-Bold 16 16 32 32 26
sheet png_font_eng_impact_002 DejaVu-Sans-Condensed-Bold-Oblique 16 16 32 32 26
sheet png_font_eng_courier_001 DejaVu-Sans-Mono 16 8 16 32 20
sheet png_font_eng_fixedsys_001 DejaVu-Sans-Mono-Bold 16 8 16 32 20

# Silent sounds: short 8-bit WAV effects, one-second Ogg Vorbis music (the music warm-up seeks
# to 200 ms before the end).
for n in ui_click_001 ui_click_002 ui_click_003 ui_error_001 ui_extra_001 warning_001 sonicboom_001 \
	boss_sound_002 boss_sound_003 boss_sound_004 boss_sound_007 boss_sound_009 wp_dummy_fire_001 \
	wp_missile_fire_001 wp_laser_001 wp_laser_002 wp_laser_003 wp_laser_aim_001 wp_laser_aim_002 \
	move_001 dash_001 shield_on_001 shield_off_001 shield_progress_001 shield_break_001 melee_success_001 \
	melee_fail_001 melee_reflect_001 dead_001 dead_002 dead_003 wp_gun_fire_001; do
	sox -n -r 8000 -c 1 -b 8 $R/wav_se_$n.wav trim 0 0.05
done
for n in game_over_001 result_001 title_001 stage_001 stage_002 stage_003 boss_001; do sox -n -r 8000 -c 1 $R/ogg_bgm_$n.ogg trim 0 1; done
